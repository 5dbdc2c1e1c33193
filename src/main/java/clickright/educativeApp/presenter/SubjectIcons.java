/*
 * Maps a subject name to a drawable resource. It tests the lower-cased name against a fixed chain
 * of prefixes, where the first match wins, and gives a general icon to anything unmatched.
 */
package clickright.educativeApp.presenter;

import clickright.educativeApp.R;

public class SubjectIcons {
    /**
     * subject must not be null, since toLowerCase is called on it. Matching is by prefix only:
     * "Biology" and "bio-chemistry" both get the biology icon. "Further Mathematics" matches no
     * branch and gets general_subjects.
     */
    public static int getSubjectIcon(String subject) {
        // This starting value is always overwritten, because the final else catches every
        // unmatched name.
        int drwableID = R.drawable.irk;
        if (subject.toLowerCase().startsWith("acc")) {
            drwableID = R.drawable.pass_icon_accounts_blue;
        } else if (subject.toLowerCase().startsWith("bio")) {
            drwableID = R.drawable.pass_icon_biology_blue;
        } else if (subject.toLowerCase().startsWith("che")) {
            drwableID = R.drawable.pass_icon_chemistry_blue;
        } else if (subject.toLowerCase().startsWith("chris")) {
            drwableID = R.drawable.pass_icon_religion_blue;
        } else if (subject.toLowerCase().startsWith("commer")) {
            // The prefix is "commer", so "Commerce" matches, while "E-commerce" does not and falls
            // through to the general icon.
            drwableID = R.drawable.pass_icon_ecommerce_blue;
        } else if (subject.toLowerCase().startsWith("eng")) {
            drwableID = R.drawable.pass_icon_english_blue;
        } else if (subject.toLowerCase().startsWith("econ")) {
            drwableID = R.drawable.pass_icon_economics_blue;
        } else if (subject.toLowerCase().startsWith("geo")) {
            drwableID = R.drawable.pass_icon_geography_blue;
        } else if (subject.toLowerCase().startsWith("gov")) {
            drwableID = R.drawable.pass_icon_government_blue;
        } else if (subject.toLowerCase().startsWith("phys")) {
            drwableID = R.drawable.pass_icon_physics_blue;
        } else if (subject.toLowerCase().startsWith("lit")) {
            drwableID = R.drawable.pass_icon_literature_blue;
        } else if (subject.toLowerCase().startsWith("math")) {
            drwableID = R.drawable.pass_icon_maths_blue;
        } else if (subject.toLowerCase().startsWith("agr")) {
            drwableID = R.drawable.agric;
        } else if (subject.toLowerCase().startsWith("hau")) {
            drwableID = R.drawable.hausa;
        } else if (subject.toLowerCase().startsWith("his")) {
            drwableID = R.drawable.history;
        } else if (subject.toLowerCase().startsWith("igb")) {
            drwableID = R.drawable.igbo;
        } else if (subject.toLowerCase().startsWith("ir")) {
            drwableID = R.drawable.irk;
        } else if (subject.toLowerCase().startsWith("apti")) {
            drwableID = R.drawable.aptitude_test_icon;
        } else if (subject.toLowerCase().startsWith("genera")) {
            drwableID = R.drawable.general_knowlegde_icon;
        } else if (subject.toLowerCase().startsWith("curren")) {
            drwableID = R.drawable.current_affairs_icon;
        } else if (subject.toLowerCase().startsWith("islamic")) {
            drwableID = R.drawable.irk;
        } else if (subject.toLowerCase().startsWith("social")) {
            drwableID = R.drawable.social_study;
        } else if (subject.toLowerCase().startsWith("verbal")) {
            drwableID = R.drawable.verbal;
        } else if (subject.toLowerCase().startsWith("quantitative")) {
            drwableID = R.drawable.quantitative;
        } else {
            drwableID = R.drawable.general_subjects;
        }
        return drwableID;
    }
}
