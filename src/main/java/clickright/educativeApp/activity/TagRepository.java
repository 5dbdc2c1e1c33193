/*
 * Holds static lookup tables of institutions, states, per-institution subject lists, N-Power
 * categories and testimonials, plus helpers that turn an exam name into storage keys, subject
 * lists and icons and read stored score records back. The exam helpers test the exam string with
 * startsWith against prefixes in a fixed order, so the first matching prefix wins.
 * getQuestionCount gives how many indexed entries exist and getArrayName or getTheArrayName gives
 * their key prefix. The score readers then walk keys prefix_0, prefix_1 and so on, find the record
 * starting with a given name and parse its "---" separated fields. Several methods reassign shared
 * static preference fields on MainActivity, SubjectUpdateFragment2 and ExamHomeFragment before
 * reading through them.
 */
package clickright.educativeApp.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import clickright.educativeApp.R;
import clickright.educativeApp.presenter.SecuredPreferencesHelper;

import org.apache.commons.codec.binary.Base64;

/**
 * Keeps no instance state, only static arrays, so any new TagRepository() behaves exactly like any
 * other instance.
 */
public class TagRepository {

    /**
     * Display names, most with an abbreviation in parentheses and a town after a comma. Unlike
     * states, categories and institutions, there is no prompt at index 0, and the last entry is
     * "Others".
     */
    public static String[] universities = {"Abia State University(ABSU), Uturu.", "Adamawa State University(ADSU) Mubi",
     "Adekunle Ajasin University(AAUA), Akungba.","Akwa Ibom State University of Technology(AKUTECH), Uyo",
            "Ambrose Alli University(AAUEKPOMA), Ekpoma", "Anambra State University of Science & Technology(ANSU), Uli",
            "Bauchi State University(BASU), Gadau", "Benue State University(BSUM), Makurdi.", "Bukar Abba Ibrahim University(BAIU), Damaturu.",
            "Cross River State University of Science &Technology(CRUTECH), Calabar", "Delta State University(DELSU) Abraka",
            "Ebonyi State University(EBSU), Abakaliki", "Ekiti State University(EKSU)", "Enugu State University of Science and Technology(ESUT), Enugu",
            "Gombe State Univeristy(GOMSU), Gombe", "Ibrahim Badamasi Babangida University(IBBU), Lapai", "Ignatius Ajuru University of Education(IAUE),Rumuolumeni.",
            "Imo State University(IMSU), Owerri", "Kaduna State University(KASU), Kaduna","Kano University of Science & Technology(KUST), Wudil",
            "Kebbi State University(KUST), Kebbi", "Kogi State University(KSU) Anyigba", "Kwara State University(KSU), Ilorin",
            "Ladoke Akintola University of Technology(LAUTECH), Ogbomoso", "Lagos State University(LASU) Ojo, Lagos.", "Nasarawa State University(NSUK), Keffi",
            "Niger Delta Unversity(NDU), Yenagoa", "Northwest University, Kano", "Olabisi Onabanjo University(OOU) Ago-Iwoye",
            "Ondo State University of Science & Technology(OSUSTECH), Okitipupa", "Osun State University(UNIOSUN), Oshogbo",
            "Plateau State University(PLASU), Bokkos", "Rivers State University of Science & Technology(RSUT)","Sokoto State University, Sokoto",
            "Tai Solarin Univ. of Education(TASUED), Ijebu-Ode", "Taraba State University(TASU), Jalingo", "Technical University,Ibadan",
            "Umaru Musa Yar'Adua University(UMYU), Katsina", "Abubakar Tafawa Balewa University(ATBU), Bauchi",
            "Ahmadu Bello University(ABU), Zaria", "Bayero University(BUK),Kano","Federal University Gashua", "Federal University of Petroleum Resources(FUPRE), Effurun",
            "Federal University of Technology(FUTA), Akure", "Federal University of Technology(FUTMINNA), Minna.", "Federal University of Technology(FUTO), Owerri",
            "Federal University, Dutse(FUD), Jigawa State", "Federal University, Dutsin-Ma(FUDM), Katsina","Federal University, Kashere(FUK), Gombe State",
            "Federal University, Lafia(FUL), Nasarawa State","Federal University, Lokoja(FULOKOJA), Kogi State",
            "Federal University, Ndufu-Alike(FUNAI), Ebonyi State", "Federal University, Otuoke(FUNAI), Bayelsa", "Federal University, Oye-Ekiti(FUOYE), Ekiti State",
            "Federal University, Wukari(FUWUKARI), Taraba State","Federal University,Birnin Kebbi.", "Federal University,Gusau.", "Michael Okpara Uni. of Agric., Umudike",
            "Modibbo Adama University of Technology, Yola", "National Open University of Nigeria(NOUN), Lagos.","Nigerian Defence Academy(NDAK),Kaduna",
            "Nnamdi Azikiwe University(UNIZIK), Awka", "Obafemi Awolowo University(OAU),Ile-Ife", "Police Academy Wudil","University of Abuja(UNIABUJA), Gwagwalada",
            "Federal University of Agriculture(FUNAAB), Abeokuta.", "University of Agriculture(UAM), Makurdi.","University of Benin(UNIBEN)",
            "University of Calabar(UNICAL)", "University of Ibadan(UI)", "University of Ilorin(UNILORIN)", "University of Jos(UNIJOS)",
            "University of Lagos(UNILAG)", "University of Maiduguri(UNIMAID)", "University of Nigeria(UNN), Nsukka",
            "University of Port-Harcourt(UNIPORT)", "University of Uyo(UNIUYO)", "Usumanu Danfodiyo University(UDUSOK)",
            "Achievers University, Owo","Adeleke University,Ede.", "Afe Babalola University(ABUAD), Ado-Ekiti - Ekiti State",
            "African University of Science & Technology, Abuja", "Ajayi Crowther University, Ibadan","Al-Hikmah University, Ilorin",
            "American University of Nigeria, Yola", "Babcock University,Ilishan-Remo", "Baze University", "Bells University of Technology, Otta",
            "Benson Idahosa University,Benin City", "Bingham University, New Karu", "Bowen University, Iwo", "Caleb University, Lagos",
            "Caritas University, Enugu", "CETEP City University, Lagos", "Covenant University Ota", "Crawford University Igbesa",
            "Crescent University", "Elizade University, Ilara-Mokin", "Evangel University, Akaeze", "Fountain Unveristy,Oshogbo",
            "Godfrey Okoye University, Ugwuomu-Nike - Enugu State", "Gregory University, Uturu", "Igbinedion University Okada",
            "Joseph Ayo Babalola University, Ikeji-Arakeji", "Katsina University, Katsina", "Landmark University,Omu-Aran.", "Lead City University, Ibadan",
            "Madonna University, Okija", "Mcpherson University, Seriki Sotayo, Ajebo", "Nigerian-Turkish Nile University, Abuja",
            "Novena University, Ogume", "Obong University, Obong Ntak", "Oduduwa University, Ipetumodu - Osun State", "Pan-African University, Lagos",
            "Paul University, Awka - Anambra State", "Redeemer's University, Mowe", "Renaissance University,Enugu",
            "Rhema University, Obeama-Asa - Rivers State", "Salem University,Lokoja", "Samuel Adegboyega University,Ogwa.",
            "Southwestern University, Oku Owa", "Tansian University,Umunya", "University of Mkar, Mkar", "Veritas University",
            "Wellspring University, Evbuobanosa - Edo State", "Wesley Univ. of Science & Tech.,Ondo", "Western Delta University, Oghara",
             "Wukari Jubilee University","Others"};

    /**
     * Index 0 is the prompt text "Select your state", not a state, and the last entry is "Others".
     */
    public static String[] states = { "Select your state", "Anambra", "Enugu", "Akwa Ibom", "Adamawa", "Abia", "Bauchi", "Bayelsa", "Benue",
            "Borno", "Cross River", "Delta", "Ebonyi", "Edo", "Ekiti", "Gombe", "Imo", "Jigawa", "Kaduna", "Kano", "Katsina", "Kebbi", "Kogi",
            "Kwara", "Lagos", "Nasarawa", "Niger", "Ogun", "Ondo", "Osun", "Oyo", "Plateau", "Rivers", "Sokoto", "Taraba", "Yobe", "Zamfara",
            "Others"
    };

    /**
     * Each entry packs an institution and its subjects into one string joined by "---". Splitting
     * on "---" puts the institution at index 0 and the subjects after it, so "Ambrose Alli
     * University---English---Mathematics" gives three parts. Adjacent literals joined with + form
     * one constant, so a wrapped entry is still a single element.
     */
    public static String[] universitySubjects = {"Abia State University---Commerce---Christian Religion Knowledge---Economics---Government---English---Literature",
    "Adekunle Ajasin University, Akungba---Biology---Chemistry---Commerce---Current Affairs---Economics---Geography---Government---History---" +
            "Mathematics---Physics---English---Literature",
    "Ahmadu Bello University---Accounts---Biology---Christian Religion Knowledge---Commerce---Economics---English---Government---History---Literature---" +
            "Mathematics---Physics",
    "Ambrose Alli University---English---Mathematics","Anambra State University---Economics---Mathematics---English",
    "Bayero University, Kano---Accounts---Commerce---Current Affairs---Economics---Geography---Government---Islamic Religion Knowledge---Mathematics",
    "Covenant University---English---General Paper---Mathematics","Delta State University---Christian Religion Knowledge---Government",
    "Ebonyi State University---Christian Religion Knowledge---Commerce---Economics---English---Government---History---Literature",
    "Ekiti State University---Agricultural Science---Biology---Chemistry---English---Economics---Geography---Government---Literature---" +
            "Mathematics---Physics",
    "Enugu State University of Science and Technology---English---Mathematics",
    "Federal Polytechnic Ede---English---Mathematics",
    "Federal Polytechnic Ilaro---Accounts---Biology---Chemistry---Commerce---Economics---English---Government---Mathematics---Physics",
    "Federal Polytechnic Kaura Namoda---Christian Religion Knowledge---Commerce---Economics---Geology---Government---History---Islamic Religion Knowledge---" +
            "Literature---Mathematics---Physics",
    "Federal Polytechnic Nekede---English---General Paper Science---Mathematics",
    "Federal University, Dutse---Biology---Chemistry---English---Geography---Mathematics---Physics",
    "Federal University, Gusau---Christian Religion Knowledge---Commerce---Economics---Geology---Government---History---Islamic Religion Knowledge---" +
            "Literature---Mathematics---Physics",
    "Federal University of Education, Zaria---Accounts---Biology---Christian Religion Knowledge---Commerce---Economics---English---Government---" +
            "History---Literature---Mathematics---Physics",
    "Federal University of Technonlogy, Akure---Biology---Chemistry---Mathematics---Physics---English",
    "Federal University of Technonlogy, Minna---Biology---Chemistry---English---Mathematics---Physics",
    "Federal University of Technonlogy, Owerri---Biology---Chemistry---English---Mathematics---Physics",
    "Imo State Polytechnic---School of Agriculture---School of Business Management Technology---School of Engineering---" +
            "School of Environmental Technology---School of Science",
    "Imo State University---Christian Religion Knowledge---Economics---Government---Literature",
    "Kaduna State University---Accounts---Biology---Christian Religion Knowledge---Commerce---Economics---English---Government---History---" +
            "Literature---Mathematics---Physics",
    "Kogi State University---Aptitude Test---Biology---General Paper---Mathematics---Physics",
    "Kwara State University---Biology---English---Mathematics",
    "Lagos State Polytechnic---Biology---Chemistry---Commerce---English---Government---Mathematics",
    "Lagos State University---English---Chemistry---Mathematics---Physics",
    "LAUTECH---Biology---Current Affairs---English---General Paper---General Paper Science---Mathematics",
    "Moshood Abiola Polytechnic---English---Mathematics",
    "National College of Aviation Technology---Accounts---Biology---Christian Religion Knowledge---Commerce---Economics---English---Government---" +
            "History---Literature---Mathematics---Physics",
    "Nnamdi Azikiwe University---English---General Paper Art---General Paper Science---General Paper Social Management",
    "Northwest University Kano---Biology---English---Chemistry---General Paper---Physics",
    "Obafemi Awolowo University---Accounts---Biology---Chemistry---Christian Religion Knowledge---Current Affairs---Economics---" +
            "English---Government---Literature---Mathematics---Physics",
    "Olabisi Onabanjo University---Accounts---Biology---Chemistry---Christian Religion Knowledge---Commerce---Economics---English---General Knowledge---" +
            "Government---Literature---Mathematics---Physics",
    "Petroleum Training Institute---General Paper",
    "Rivers State University of Science & Technology---Chemistry---Physics",
    "Rufus Giwa Polytechnic---English---General Paper---Mathematics",
    "Tai Solarin University of Education---English",
    "The Polytechnic Ibadan---Current Affairs---English---History---Mathematics",
    "University of Abuja---Economics---Government",
    "University of Agriculture, Abeokuta---English",
    "University of Benin---Economics---Government---English---General Paper Science",
    "University of Calabar---Christian Religion Knowledge---Computer---Economics---Geography---Government---History---Literature---" +
            "Biology---Chemistry---English---Mathematics---Physics",
    "University of Ibadan---Christian Religion Knowledge---General Paper---Literature",
    "University of Ilorin---Biology---English---Aptitude Test---Basic Arithmetics---Current Affairs---General Knowledge",
    "University of Jos---Accounts---Biology---Commerce---Christian Religion Knowledge---Economics---Geography---Government---Literature",
    "University of Lagos---English---General Paper---Mathematics",
    "University of Nigeria, Nsukka---English---Biology---Chemistry---Mathematics---Physics",
    "University of Portharcourt---Biology---Chemistry---Christian Religion Knowledge---Economics---English---Government---Physics",
    "YABATECH---Aptitude Test---Agriculture Science---Current Affairs---English---Mathematics"
    };

    /**
     * Index 0 is a prompt. Entries 1 to 3 equal the first "---" field of categorySubjects at the
     * same index.
     */
    protected static String[] categories = {"Select Category", "N-Power Build", "N-Power Teach", "N-Power Knowledge"};
    /**
     * Uses the same "---" packing as universitySubjects, with a prompt at index 0 as in
     * categories, so one index addresses both arrays. For example, index 2 splits into "N-Power
     * Teach", "Agro Education", "Health Education" and "Civic Education".
     */
    protected static String[] categorySubjects = {"Select Subject",
            "N-Power Build---Construction---Electrical---Mechanical",
            "N-Power Teach---Agro Education---Health Education---Civic Education",
            "N-Power Knowledge---Computer Literacy---Creatives---Hardware---Software"
    };

    /**
     * Index 0 is the prompt "Select Institution". Some later names are worded or spaced
     * differently from the leading name of the corresponding universitySubjects entry, so exact
     * string equality between the two arrays cannot be assumed.
     */
    protected static String[] institutions = {"Select Institution", "Abia State University", "Adekunle Ajasin University,Akungba", "Ahmadu Bello University",
            "Ambrose Alli University", "Anambra State University", "Bayero University, Kano", "Covenant University",
            "Delta State University", "Ebonyi State University", "Ekiti State University",
            "Enugu State University of Science and Technology", "Federal Polytechnic Ede", "Federal Polytechnic Ilaro",
            "Federal Polytechnic Kaura Namoda", "Federal Polytechnic Nekede", "Federal University, Dutse", "Federal University, Gusau",
            "Federal University of Education, Zaria", "Federal University of Technonlogy, Akure", "Federal University of Technonlogy, Minna",
            "Federal University of Technonlogy, Owerri", "Imo State Polytechnic", "Imo State University", "Kaduna State University",
            "Kogi State University", "Kwara State University", "Lagos State Polytechnic", "Lagos State University", "LAUTECH",
            "Moshood Abiola Polytechnic", "Nigerian College of Aviation Technology, Zaria",
            "Nnamdi Azikiwe University", "Northwest University Kano", "Obafemi Awolowo University",
            "Olabisi Onabanjo University", "Petroleum Training Institute", "Rivers State University of Science & Technology",
            "Rufus Giwa Polytechnic", "Tai Solarin University of Education", "The Polytechnic Ibadan",
            "University of Abuja", "University of Agriculture, Abeokuta", "University of Benin",
            "University of Calabar", "University of Ibadan", "University of Ilorin", "University of Jos",
            "University of Lagos", "University of Nigeria, Nsukka", "University of Portharcourt", "YABATECH"
    };

    /**
     * Entries are HTML fragments. Scores and durations are wrapped in bold tags, so they appear
     * bold only where the text is interpreted as HTML.
     */
    public static String[] testimonials = { "I had <b>262</b> and the App helped because I attempted most of the Questions in the App over and over again. " +
            "This exposed me to areas and relevant topics that I needed to brush up and get familiar with before " +
            "the Jamb cbt exams.",
            "guys wow.. just wrote my JAMB n I came out with <b>253</b>... thanks to Study Buddy..",
            "I downloaded the App when it was about <b>three(3) weeks</b> to my JAMB exam and practice my JAMB subjects from the app for only 3weeks. " +
                    "I successfully passed the exams this year having failed it in the last two years. " +
                    "If anyone wants to pass UTME at once, definitely you need the help of this app. All thanks to this app.",
            "You guys are awesome. Passed jamb beyond my expectation. This app is a must app for jambites and students in secondary school. " +
                    "You don't need to seat for jamb twice before downloading this app. God Bless studybuddy.example",
            "I used studybuddy.example n it helped me make my jamb. Use it",
            "I Love this. This has helped me in a whole lot of ways. Thanks Studybuddy.example",
            "Awesome .......dis app is 9ja's stepping stone 2 passing examz",
            "I really love dis app.. It really helps a lot. I did my exam on 10th of march 2015 and I scored <b>207</b>. Dis app really helped me.. " +
                    "Wow!!! I'm just thankful.. I have been dancing #shoki since morning... I love u studybuddy",
            "Fantastic App I love this app. Just downloaded it and its like God sent to help us simplify preparation for exams in nigeria. God bless the creators of this wonderful app....",
            "waooo study buddy I appreciated you all for your good work of this app.the app had help me a lot with constant practising I became familiar with " +
                    "the answer..... I'm very happy I scored <b>232</b> and I want to apply for medicine and I prayed d merciful God will see you and me all " +
                    "through our heart desire.Amen.my thanks goes to God and study buddy.my name is jordan.I'm from Benue but I reside in Lagos.thanks"
        };

    /**
     * Holds ten entries, the same count as testimonials, so index i here lines up with index i
     * there.
     */
    public static String [] testimonialNames = {"Mr. John Doe", "reviewer01", "Jane", "Alex Smith", "CHRIS JONES",
            "Pat Miller", "Sam Brown", "kelly greenn", "robin lee", "Jordan"
        };

    /**
     * Scales the image to the full screen width while keeping its aspect ratio. On a
     * 1080-pixel-wide screen, a 540x200 image gives factor 2.0 and a 1080x400 result. Undecodable
     * bytes make decodeByteArray return null. The resulting NullPointerException, like any other
     * exception here, is swallowed, and null is returned.
     */
    protected static Bitmap scaleBitmap(byte [] logoBytes, Context context) {
        try {
            // Dividing by 1 leaves the whole display width in pixels as the target width.
            int newWidth = (context.getResources().getDisplayMetrics().widthPixels) / (1);
            float scalePROportionX = ((float) newWidth) / BitmapFactory.decodeByteArray(logoBytes,0,logoBytes.length).getWidth();
            // The cast truncates. A 4000x3 image on a 1080-wide screen gives 3 * 0.27 = 0.81, so
            // the height is 0. createScaledBitmap rejects a zero height by throwing, and the
            // method returns null.
            int newHeight = (int) ((BitmapFactory.decodeByteArray(logoBytes,0,logoBytes.length).getHeight()) * scalePROportionX);

            // The bytes are decoded a third time here. The true flag requests filtering while
            // scaling, which smooths the result.
            return Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(logoBytes,0,logoBytes.length), newWidth, newHeight, true);
        } catch (Exception ex) {}

        // Reached only after an exception, so callers must handle null.
        return null;
    }

    /**
     * Returns how many indexed entries are stored for the exam. A prefix match picks the key name
     * from string resources. N-Power counts are read as text from SecuredPreferencesHelper; every
     * other exam is read as an int from MainActivity.appPrefs, with 0 when the key is absent.
     */
    protected int getQuestionCount(String exam, Context context) {
        try {
            // The non-N-Power read below goes through the static MainActivity.appPrefs,
            // so this assignment must come first. If fetching the preferences throws, whatever the
            // field already held is used instead.
            SharedPreferences prefs = context.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
            MainActivity.appPrefs = prefs;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Stays null if none of the prefixes below match, and the lookup further down then
        // receives a null key.
        String tempArrayKey = null;

        // The startsWith checks run top to bottom, so an exam string beginning with two of these
        // prefixes takes the earlier branch.
        if (exam.startsWith(context.getResources().getString(R.string.jamb))) {
            tempArrayKey = context.getResources().getString(R.string.jambLength);
        } else if (exam.startsWith(context.getResources().getString(R.string.waec))) {
            tempArrayKey = context.getResources().getString(R.string.waecLength);
        } else if (exam.startsWith(context.getResources().getString(R.string.neco))) {
            tempArrayKey = context.getResources().getString(R.string.necoLength);
        } else if (exam.startsWith(context.getResources().getString(R.string.commonEntrance))) {
            tempArrayKey = context.getResources().getString(R.string.commonEntranceLength);
        } else if (exam.startsWith(context.getResources().getString(R.string.putme))) {
            tempArrayKey = context.getResources().getString(R.string.putmeLength);
        } else if (exam.startsWith(context.getResources().getString(R.string.nPower))) {
            tempArrayKey = context.getResources().getString(R.string.nPowerDetailsLength);
        } else if (exam.startsWith("jsce")) {
            // The JSCE test uses the literal lowercase "jsce" rather than a resource, and its key
            // comes from jsceDetails rather than a *Length resource.
            tempArrayKey = context.getResources().getString(R.string.jsceDetails);
        }

        int count = 0;

        // The N-Power test is repeated because the chain above only chose the key; this branch
        // chooses which store to read.
        if (exam.startsWith(context.getResources().getString(R.string.nPower))) {
            SecuredPreferencesHelper helper = new SecuredPreferencesHelper(context);
            try {
                // If the helper gives null or non-numeric text, Integer.parseInt throws
                // NumberFormatException, and the count falls back to 70.
                count = Integer.parseInt(helper.getString(tempArrayKey));
            } catch (NumberFormatException ex) {
                count = 70;
            }
        } else {
            // A missing key yields 0, which makes the loops in getSecuredScores and getScores run
            // zero times, so they return their 40-zero defaults.
            count = MainActivity.appPrefs.getInt(tempArrayKey, 0);
        }

        return count;
    }

    /**
     * Maps the exam to the key prefix under which getSecuredScores and loadSavedScores find
     * entries prefix_0, prefix_1 and so on. It uses the same prefix order as getQuestionCount but
     * the arrayName* resources, and returns null when nothing matches.
     */
    protected String getArrayName(String exam, Context context) {
        String tempArrayKey = null;

        if (exam.startsWith(context.getResources().getString(R.string.jamb))) {
                tempArrayKey = context.getResources().getString(R.string.arrayName);
        } else if (exam.startsWith(context.getResources().getString(R.string.waec))) {
            tempArrayKey = context.getResources().getString(R.string.arrayNameWaec);
        } else if (exam.startsWith(context.getResources().getString(R.string.neco))) {
            tempArrayKey = context.getResources().getString(R.string.arrayNameNeco);
        } else if (exam.startsWith(context.getResources().getString(R.string.commonEntrance))) {
            tempArrayKey = context.getResources().getString(R.string.arrayNameCommonEntrance);
        } else if (exam.startsWith(context.getResources().getString(R.string.putme))) {
            tempArrayKey = context.getResources().getString(R.string.arrayNamePUTME);
        } else if (exam.startsWith(context.getResources().getString(R.string.nPower))) {
            tempArrayKey = context.getResources().getString(R.string.arrayNameNpower);
        } else if (exam.startsWith("jsce")) {
            tempArrayKey = context.getString(R.string.arrayNameJsce);
        }

        return tempArrayKey;
    }

    /**
     * Returns subject storage keys: seven for common-entrance exams, nineteen for exams starting
     * with "jsce", and a nineteen-key default for everything else. In each of these three cases,
     * key i is name i of getSubjectNames lowercased with spaces removed, so one index refers to
     * the same subject in both arrays.
     */
    protected String[] getSubjectKeys(String exam, Context context) {
        String [] subjectkeys ={"accounts", "agric", "biology", "chemistry", "christianreligionknowledge",
                "commerce", "english", "economics", "geography", "government", "hausa", "history", "igbo",
                "irk", "literatureinenglish", "mathematics", "physics", "civiceducation", "furthermathematics"
                };

        String [] subjectkeysEntrance = {"english", "generalscience", "mathematics", "quantitativereasoning",
                "socialstudies", "verbalreasoning", "vocationalaptitude"
        };

        String [] subjectkeysJsce = {"agriculturalscience", "arabic", "basicscience", "basictechnology",
        "businessstudies", "christianreligionknowledge", "civiceducation", "computerstudies", "culturalandcreativeart",
        "englishlanguage", "french", "hausalanguage", "homeeconomics", "igbolanguage", "islamicstudies", "mathematics",
        "music", "physicalandhealtheducation", "socialstudies"};

        // The array literals are built anew on every call, so the returned array is a fresh object
        // that a caller may modify without affecting later calls.
        if (exam.startsWith(context.getResources().getString(R.string.commonEntrance))) subjectkeys = subjectkeysEntrance;
        else if (exam.startsWith("jsce")) subjectkeys = subjectkeysJsce;

        return subjectkeys;
    }

    /**
     * Returns display names in the same order as getSubjectKeys, plus a six-name list for exams
     * starting with "schoolOfNursing", a case that only this method handles.
     */
    protected String[] getSubjectNames(String exam, Context context) {
        String [] subjects ={"Accounts", "Agric", "Biology", "Chemistry", "Christian Religion Knowledge",
                "Commerce", "English", "Economics", "Geography", "Government", "Hausa", "History", "Igbo",
                "Irk", "Literature in English", "Mathematics", "Physics", "Civic Education", "Further Mathematics"
        };

        String [] subjectsEntrance = {"English", "General Science", "Mathematics", "Quantitative Reasoning",
                "Social Studies", "Verbal Reasoning", "Vocational Aptitude"
        };

        String [] subjectsJsce = {"Agricultural Science", "Arabic", "Basic Science", "Basic Technology",
                "Business Studies", "Christian Religion Knowledge", "Civic Education", "Computer Studies", "Cultural and Creative Art",
                "English Language", "French", "Hausa Language", "Home Economics", "Igbo Language", "Islamic Studies", "Mathematics",
                "Music", "Physical and Health Education", "Social Studies"};

        String [] subjectsNursing = {"Biology", "Chemistry", "Current Affairs", "English Language", "Mathematics", "Physics"};

        // Checked in the order common entrance, jsce, schoolOfNursing. Any other exam, including
        // an unrecognised one, gets the default nineteen names.
        if (exam.startsWith(context.getResources().getString(R.string.commonEntrance))) subjects = subjectsEntrance;
        else if (exam.startsWith("jsce")) subjects = subjectsJsce;
        else if (exam.startsWith("schoolOfNursing")) subjects = subjectsNursing;

        return subjects;
    }

    /**
     * Prepends "Select subject" to getSubjectNames, shifting every name up one place. For a
     * common-entrance exam, seven names become eight entries, with "Select subject" at 0 and
     * "Vocational Aptitude" at 7. A chosen position p above 0 therefore maps to index p - 1 in
     * getSubjectNames and getSubjectKeys.
     */
    public String[] getSubjectsWithPrompt(String exam, Context context) {
        int mySubjectLength = getSubjectNames(exam, context).length;
        String [] subjects = new String[mySubjectLength + 1];
        subjects[0] = "Select subject";

        for (int i = 1; i < subjects.length; i++) {
            // getSubjectNames is called again on each pass and rebuilds its arrays. The values are
            // identical each time because the lists are constants.
            subjects[i] = getSubjectNames(exam, context)[i - 1];
        }

       return subjects;
    }

    /**
     * Tries paperCredentials as Base64 text first, then falls back to decoding
     * paperCredentialsBytes directly. An exception in either attempt is swallowed.
     */
    protected Bitmap decodeBitmap(byte [] paperCredentialsBytes, String paperCredentials) {
        Bitmap theBitmap = null;

        try {
           // The string's bytes are Base64-decoded twice, once for the data and once for its
           // length.
           theBitmap = BitmapFactory.decodeByteArray(Base64.decodeBase64(paperCredentials.getBytes()),
                   0, Base64.decodeBase64(paperCredentials.getBytes()).length);
        } catch (Exception ex) {
            // Runs only when the first attempt throws, for example when paperCredentials is null.
            // If the Base64 result is simply not an image, decodeByteArray returns null without
            // throwing and this fallback is skipped.
            try {
                theBitmap = BitmapFactory.decodeByteArray(paperCredentialsBytes,
                        0, paperCredentialsBytes.length);
            } catch (Exception ex2) {}
        }

        // Null when both attempts threw, or when the first produced no image.
        return theBitmap;
    }

    /**
     * Lowercases the name and tests prefixes in order; the first match wins. Anything unmatched
     * gets general_subjects, so the initial irk value is always replaced. subjectName must not be
     * null, because it is lowercased without a check.
     */
    protected int getSubjectIcon(String subjectName) {
        int iconToUse = R.drawable.irk;

        // Short prefixes cover variants. "Physical and Health Education" matches "phys" and gets
        // the physics icon, "Geology" matches "geo", "English Language" matches "eng", and
        // "General Paper", "General Knowledge" and "General Science" all match "genera".
        if (subjectName.toLowerCase().startsWith("acc")) iconToUse = R.drawable.pass_icon_accounts_blue;
        else if (subjectName.toLowerCase().startsWith("bio")) iconToUse = R.drawable.pass_icon_biology_blue;
        else if (subjectName.toLowerCase().startsWith("che")) iconToUse = R.drawable.pass_icon_chemistry_blue;
        else if (subjectName.toLowerCase().startsWith("chris")) iconToUse = R.drawable.pass_icon_religion_blue;
        else if (subjectName.toLowerCase().startsWith("commer")) iconToUse = R.drawable.pass_icon_ecommerce_blue;
        else if (subjectName.toLowerCase().startsWith("eng")) iconToUse = R.drawable.pass_icon_english_blue;
        else if (subjectName.toLowerCase().startsWith("econ")) iconToUse = R.drawable.pass_icon_economics_blue;
        else if (subjectName.toLowerCase().startsWith("geo")) iconToUse = R.drawable.pass_icon_geography_blue;
        else if (subjectName.toLowerCase().startsWith("gov")) iconToUse = R.drawable.pass_icon_government_blue;
        else if (subjectName.toLowerCase().startsWith("phys")) iconToUse = R.drawable.pass_icon_physics_blue;
        else if (subjectName.toLowerCase().startsWith("lit")) iconToUse = R.drawable.pass_icon_literature_blue;
        else if (subjectName.toLowerCase().startsWith("math")) iconToUse = R.drawable.pass_icon_maths_blue;
        else if (subjectName.toLowerCase().startsWith("agr")) iconToUse = R.drawable.agric;
        else if (subjectName.toLowerCase().startsWith("hau")) iconToUse = R.drawable.hausa;
        else if (subjectName.toLowerCase().startsWith("his")) iconToUse = R.drawable.history;
        else if (subjectName.toLowerCase().startsWith("igb")) iconToUse = R.drawable.igbo;
        else if (subjectName.toLowerCase().startsWith("ir")) iconToUse = R.drawable.irk;
        else if (subjectName.toLowerCase().startsWith("apti")) iconToUse = R.drawable.aptitude_test_icon;
        else if (subjectName.toLowerCase().startsWith("genera")) iconToUse = R.drawable.general_knowlegde_icon;
        else if (subjectName.toLowerCase().startsWith("curren")) iconToUse = R.drawable.current_affairs_icon;
        else if (subjectName.toLowerCase().startsWith("islamic")) iconToUse = R.drawable.irk;
        else if (subjectName.toLowerCase().startsWith("social")) iconToUse = R.drawable.social_study;
        else if (subjectName.toLowerCase().startsWith("verbal")) iconToUse = R.drawable.verbal;
        else if (subjectName.toLowerCase().startsWith("quantitative")) iconToUse = R.drawable.quantitative;
        else iconToUse = R.drawable.general_subjects;

        return iconToUse;
    }

    /**
     * Finds the stored record whose text starts with universityName and returns its numeric
     * fields. It scans prefix_0 up to the count from getQuestionCount, reading N-Power records
     * from the secured store and all others from "MyPrefs", and stops at the first match. Without
     * a parsed match it returns 40 zeros, so the result length is either 40 or the record's field
     * count minus one.
     */
    public int[] getSecuredScores(String universityName, String examType, Context context) {
        int [] universityScores = new int[40];
        // Fresh instances are interchangeable with this one because the class has no instance
        // fields.
        int arrayLengthThree = new TagRepository().getQuestionCount(examType, context);
        String tempArrayName = new TagRepository().getArrayName(examType, context);
        int [] scores;

        // Only the N-Power branches below read from this helper; other exams use the plain
        // preferences file.
        SecuredPreferencesHelper securedPreferencesHelper =
                new SecuredPreferencesHelper(context, "mySecuredPreference",
                        "SECRET_KEY_PLACEHOLDER", true);
        // This also replaces the shared static SubjectUpdateFragment2.prefs.
        SubjectUpdateFragment2.prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Declared outside the loop, so when a read throws and is swallowed, the text from the
        // previous index is tested again.
        String temp = null;

        // Both sides are lowercased and trimmed, so matching ignores case and surrounding spaces.
        // An empty name matches the first record read. universityName must not be null, since this
        // call sits outside any try.
        String universityNameLower = universityName.toLowerCase().trim();

        for (int i = 0; i < arrayLengthThree; i++) {
            try {
                String testUniversityName = tempArrayName + "_" + i;
                    try {
                        if (examType.startsWith(context.getResources().getString(R.string.nPower))) {
                            // A null from the helper makes toLowerCase throw, and the empty catch
                            // below absorbs it.
                            temp = securedPreferencesHelper.getString(testUniversityName).toLowerCase().trim();
                        } else temp = SubjectUpdateFragment2.prefs.getString(testUniversityName,
                                "Obafemi Awolowo University---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1")
                                .toLowerCase().trim();
                    } catch (Exception e) {

                    }
                // The record is read again below because temp has been lowercased; only the fields
                // after the first are used.
                if (temp != null && temp.startsWith(universityNameLower)) {
                    String[] stringScores = new String[0];
                    // Only N-Power and putme records are split. For any other exam, stringScores
                    // stays empty and the continue below skips the match, so those exams always
                    // end with the 40-zero default.
                    if (examType.startsWith(context.getResources().getString(R.string.nPower))) {
                        stringScores = securedPreferencesHelper
                                .getString(tempArrayName + "_" + i)
                                .split("---");
                    } else if (examType.startsWith(context.getResources().getString(R.string.putme))) {
                        // When the key is absent, the default record is split instead, giving
                        // fields of 1 after its name.
                        stringScores = SubjectUpdateFragment2.prefs.getString(tempArrayName + "_" + i,
                                "Obafemi Awolowo University---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1")
                                .split("---");
                    }

                    if (stringScores.length == 0) continue;

                    // Allocates one slot per field after the name at index 0. "Ambrose Alli
                    // University---3---x" splits into three parts and yields {3, 0}. A trailing
                    // "---" adds no field, because String.split drops trailing empty strings.
                    scores = new int[stringScores.length - 1];

                    int index = 0;
                    for (int k = 0; k < scores.length; k++) {
                        // index runs one ahead of k, which skips the name in stringScores[0].
                        index += 1;
                        String myScore = stringScores[index];

                        try {
                            scores[k] = Integer.parseInt(myScore);
                        } catch (Exception ex) {
                            scores[k] = 0;
                        }
                    }
                    // Replaces the 40-element default, so from here the returned length follows
                    // the record.
                    universityScores = scores;
                    // The first matching record wins, and later records with the same leading name
                    // are ignored.
                    break;
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                // Ends the whole scan; the method then returns the 40-zero default.
                break;
            }
        }

        return universityScores;
    }

    /**
     * Uses the same prefix order as getArrayName but returns the theArrayName* resources, the key
     * prefix read by getScores and loadSavedScoresLegacy. Returns null when nothing matches.
     */
    protected String getTheArrayName(String exam, Context context) {
        String tempArrayKey;
        if (exam.startsWith(context.getResources().getString(R.string.jamb)))
            tempArrayKey = context.getResources().getString(R.string.theArrayName);
        else if (exam.startsWith(context.getResources().getString(R.string.waec))) tempArrayKey = context.getResources()
                .getString(R.string.theArrayNameWAEC);
        else if (exam.startsWith(context.getResources().getString(R.string.neco))) tempArrayKey = context.getResources()
                .getString(R.string.theArrayNameNECO);
        else if (exam.startsWith(context.getResources().getString(R.string.commonEntrance))) tempArrayKey = context.getResources()
                .getString(R.string.theArrayNameCommonEntrance);
        else if (exam.startsWith(context.getResources().getString(R.string.putme)))
                tempArrayKey = context.getResources().getString(R.string.theArrayNamePUTME);
        else if (exam.startsWith(context.getResources().getString(R.string.nPower)))
                tempArrayKey = context.getResources().getString(R.string.theArrayNameNpower);
        else if (exam.startsWith("jsce"))
                tempArrayKey = context.getResources().getString(R.string.theArrayNameJsce);
        else tempArrayKey = null;

        return tempArrayKey;
    }

    /**
     * Reads theLength ints from "MyPrefs" under getArrayName's prefix_0, prefix_1 and so on, using
     * 0 for each missing key. A theLength of 0 yields an empty array; a negative value throws
     * NegativeArraySizeException. With a null prefix, string concatenation builds keys such as
     * "null_0".
     */
    protected int[] loadSavedScores(int theLength, String exam, Context context) {
        int[] scores = new int[theLength];
        String tempScoreArrayName = getArrayName(exam, context);

        // Reassigns the shared static SubjectUpdateFragment2.prefs before reading through it, as
        // getSecuredScores does.
        SubjectUpdateFragment2.prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        for (int i = 0; i < scores.length; i++) {
            scores[i] = SubjectUpdateFragment2.prefs.getInt(tempScoreArrayName + "_" + i, 0);
        }

        return scores;
    }

    /**
     * Works like getSecuredScores but reads "MyPref" through ExamHomeFragment.myPrefs, with
     * getTheArrayName's prefix, on this instance. A NullPointerException during matching or
     * splitting is caught per entry, and if it occurs on the last index the user gets an update
     * message. As there, only N-Power and putme records are parsed; other exams return 40 zeros.
     */
    public int [] getScores(String theQuickSearch, String exam, Context context) {
        int[] scores = new int[40];
        int arrayLengthThree = getQuestionCount(exam, context);
        String tempArrayName =  getTheArrayName(exam, context);
        int [] scoresThree;

        SecuredPreferencesHelper securedPreferencesHelper =
                new SecuredPreferencesHelper(context, "mySecuredPreference",
                        "SECRET_KEY_PLACEHOLDER", true);
            // This also replaces the shared static ExamHomeFragment.myPrefs.
            ExamHomeFragment.myPrefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String temp = null;

        // Lowercased and trimmed once so that each comparison below ignores case and surrounding
        // spaces.
        String universityNameLower = theQuickSearch.toLowerCase().trim();

        for (int i = 0; i < arrayLengthThree; i++) {
            try {
                String testUniversityName = tempArrayName + "_" + i;
                    try {
                        if (exam.startsWith(context.getResources()
                                .getString(R.string.nPower))) {
                            temp = securedPreferencesHelper.getString(testUniversityName)
                                    .toLowerCase().trim();
                        } else temp = ExamHomeFragment.myPrefs.getString(testUniversityName,
                                "Obafemi Awolowo University---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1")
                                .toLowerCase().trim();
                    } catch (Exception e) {

                    }

                try {
                    // temp has no null check. If every read so far has failed, it is still null,
                    // and startsWith throws into the NullPointerException handler below.
                    if (temp.startsWith(universityNameLower)) {
                        String[] stringScores = new String[0];
                        if (exam.startsWith(context.getResources().getString(R.string.nPower)))
                            stringScores = securedPreferencesHelper
                                .getString(tempArrayName + "_" + i)
                                .split("---");
                        else if (exam.startsWith(context.getResources().getString(R.string.putme)))
                                stringScores = ExamHomeFragment.myPrefs
                                .getString(tempArrayName + "_" + i,
                                        "Obafemi Awolowo University---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1")
                                .split("---");

                        // For exams other than N-Power and putme, the array is still empty here,
                        // so the match is skipped and the scan continues.
                        if (stringScores.length == 0) continue;
                        int length = stringScores.length;
                        // Field 0 is the name, so "Ambrose Alli University---5---7" gives length 3
                        // and the two scores {5, 7}.
                        int lengthThree = length - 1;
                        scoresThree = new int[lengthThree];

                        int index = 0;
                        for (int k = 0; k < scoresThree.length; k++) {
                            index += 1;
                            String myScore = stringScores[index];

                            try {
                                scoresThree[k] = Integer.parseInt(myScore);
                            } catch (Exception ex) {
                                // A non-numeric field counts as 0 rather than stopping the parse.
                                scoresThree[k] = 0;
                            }
                        }

                        scores = scoresThree;
                        break;
                    }
                } catch (NullPointerException e) {
                    // No stored entry could be read; on the last entry ask the user to update
                    if (i == arrayLengthThree - 1) {
                        // Shows the message twice through showToast. Failures on earlier indexes
                        // pass silently, and with a count of 0 the loop never runs, so no message
                        // appears.
                        showToast(context, context.getString(R.string.update_from_update_page), 2);
                        break;
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                // Ends the scan and returns the 40-zero default.
                break;
            }
        }

        return scores;
    }

    /**
     * The counterpart of loadSavedScores for "MyPref" and getTheArrayName's prefix. It reads
     * theLength ints from prefix_i, using 0 where a key is absent, after reassigning the shared
     * ExamHomeFragment.myPrefs.
     */
    protected int [] loadSavedScoresLegacy(int theLength, String exam, Context context) {
        int [] scores = new int[theLength];
        String tempArrayName = getTheArrayName(exam, context);
        ExamHomeFragment.myPrefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        for (int i = 0; i < scores.length; i++) {
            scores[i] = ExamHomeFragment.myPrefs.getInt(tempArrayName + "_" + i, 0);
        }

        return scores;
    }

    /**
     * Local update tags of the exam's first theLength subjects, as loadSavedScores reads them.
     */
    public int[] getSecuredScores(int theLength, String exam, Context context) {
        // An int first argument selects this positional read; a String first argument selects the
        // name search in the other getSecuredScores.
        return loadSavedScores(theLength, exam, context);
    }

    /**
     * Update tags fetched from the server for the exam's first theLength subjects, as
     * loadSavedScoresLegacy reads them.
     */
    public int[] getScores(int theLength, String exam, Context context) {
        // An int first argument selects this positional read; a String first argument selects the
        // name search in the other getScores.
        return loadSavedScoresLegacy(theLength, exam, context);
    }

    //Multiple toasts
    public void showToast(Context mContext, String message, int multiplier) {
        // Android queues toasts, so repeating the same long toast keeps the message on screen
        // longer. A multiplier of 0 or less shows nothing.
        for (int i = 0; i < multiplier; i++) {
            try {
                Toast toast = Toast.makeText(mContext, message,Toast.LENGTH_LONG);
                toast.show();
            } catch (Exception ex) {
                ex.printStackTrace();
                // The first exception stops the loop, so the remaining repeats are not attempted.
                break;
            }
        }
    }

}
