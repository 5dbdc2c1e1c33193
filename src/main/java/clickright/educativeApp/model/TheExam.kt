package clickright.educativeApp.model

import com.google.gson.annotations.SerializedName

class TheExam {


    @SerializedName("name")
    lateinit var name : String

    @SerializedName("theSubject")
    lateinit var theSubject: Subject




    fun getSubjectDetailedInfo() : String {
        // The whole label is uppercased, including the subject's name and year.
        return "${theSubject.theName} - $name ${theSubject.theYear}".uppercase()
    }


    fun isJambEnglish() : Boolean {
        // The name is matched ignoring case, so "JAMB" also qualifies.
        return name.equals("jamb", true) && theSubject.isEnglishSubject()
    }
}
