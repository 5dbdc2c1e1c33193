/*
 * Picks a subject icon by testing the lower-cased subject name against substrings in a fixed
 * order. The first match wins, and a name matching nothing, including an empty string, gets the
 * general_subjects icon.
 */
package app.weldatro

import clickright.educativeApp.R

class DrawableHelper {
    companion object {
        fun getSubjectIcon(theSubject: String): Int {

            // Because checks run top to bottom, a name containing two listed substrings takes the
            // icon of the earlier one, so reordering branches changes results.
            return   if(theSubject.toLowerCase().contains("acc"))
                R.drawable.pass_icon_accounts_blue
            else if(theSubject.toLowerCase().contains("bio"))
                R.drawable.pass_icon_biology_blue
            else if(theSubject.toLowerCase().contains("che"))
                R.drawable.pass_icon_chemistry_blue
            else if(theSubject.toLowerCase().contains("chris"))
                R.drawable.pass_icon_religion_blue
            else if(theSubject.toLowerCase().contains("commer"))
                R.drawable.pass_icon_ecommerce_blue
            else if(theSubject.toLowerCase().contains("eng"))
                R.drawable.pass_icon_english_blue
            else if(theSubject.toLowerCase().contains("econ"))
                R.drawable.pass_icon_economics_blue
            else if(theSubject.toLowerCase().contains("geo"))
                R.drawable.pass_icon_geography_blue
            else if(theSubject.toLowerCase().contains("gov"))
                R.drawable.pass_icon_government_blue
            else if(theSubject.toLowerCase().contains("phys"))
                R.drawable.pass_icon_physics_blue
            else if(theSubject.toLowerCase().contains("lit"))
                R.drawable.pass_icon_literature_blue
            else if(theSubject.toLowerCase().contains("math"))
                R.drawable.pass_icon_maths_blue
            else if(theSubject.toLowerCase().contains("agr"))
                // Example: "Agricultural Science" lower-cases to "agricultural science", misses
                // every earlier substring and returns R.drawable.agric.
                R.drawable.agric
            else if(theSubject.toLowerCase().contains("hau"))
                R.drawable.hausa
            else if(theSubject.toLowerCase().contains("his"))
                R.drawable.history
            else if(theSubject.toLowerCase().contains("igb"))
                R.drawable.igbo
            else if(theSubject.toLowerCase().contains("ir"))
                // The short substring "ir" matches any name containing those two letters that got
                // past the earlier checks, so it can capture names meant for later branches.
                R.drawable.irk
            else if(theSubject.toLowerCase().contains("apti"))
                R.drawable.aptitude_test_icon
            else if(theSubject.toLowerCase().contains("genera"))
                R.drawable.general_knowlegde_icon
            else if(theSubject.toLowerCase().contains("curren"))
                R.drawable.current_affairs_icon
            else if(theSubject.toLowerCase().contains("islamic"))
                // Shares the irk icon with the earlier "ir" check.
                R.drawable.irk
            else if(theSubject.toLowerCase().contains("social"))
                R.drawable.social_study
            else if(theSubject.toLowerCase().contains("verbal"))
                R.drawable.verbal
            else if(theSubject.toLowerCase().contains("quantitative"))
                R.drawable.quantitative
            else
                R.drawable.general_subjects
        }
    }
}
