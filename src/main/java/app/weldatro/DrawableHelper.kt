package app.weldatro

import clickright.educativeApp.R

class DrawableHelper {
    companion object {
        /**
         * Checks run in order on the lowercased name and the first substring match wins.
         * "Literature in English" therefore gets the English icon, because "eng" is tested before
         * "lit". The short "ir" test runs before "islamic", so any name containing "ir" stops
         * there. An empty or unmatched name gets general_subjects.
         */
        fun getSubjectIcon(theSubject: String): Int {

            return   if(theSubject.lowercase().contains("acc"))
                R.drawable.pass_icon_accounts_blue
            else if(theSubject.lowercase().contains("bio"))
                R.drawable.pass_icon_biology_blue
            else if(theSubject.lowercase().contains("che"))
                R.drawable.pass_icon_chemistry_blue
            else if(theSubject.lowercase().contains("chris"))
                R.drawable.pass_icon_religion_blue
            else if(theSubject.lowercase().contains("commer"))
                R.drawable.pass_icon_ecommerce_blue
            else if(theSubject.lowercase().contains("eng"))
                R.drawable.pass_icon_english_blue
            else if(theSubject.lowercase().contains("econ"))
                R.drawable.pass_icon_economics_blue
            else if(theSubject.lowercase().contains("geo"))
                R.drawable.pass_icon_geography_blue
            else if(theSubject.lowercase().contains("gov"))
                R.drawable.pass_icon_government_blue
            else if(theSubject.lowercase().contains("phys"))
                R.drawable.pass_icon_physics_blue
            else if(theSubject.lowercase().contains("lit"))
                R.drawable.pass_icon_literature_blue
            else if(theSubject.lowercase().contains("math"))
                R.drawable.pass_icon_maths_blue
            else if(theSubject.lowercase().contains("agr"))
                R.drawable.agric
            else if(theSubject.lowercase().contains("hau"))
                R.drawable.hausa
            else if(theSubject.lowercase().contains("his"))
                R.drawable.history
            else if(theSubject.lowercase().contains("igb"))
                R.drawable.igbo
            else if(theSubject.lowercase().contains("ir"))
                R.drawable.irk
            else if(theSubject.lowercase().contains("apti"))
                R.drawable.aptitude_test_icon
            else if(theSubject.lowercase().contains("genera"))
                R.drawable.general_knowlegde_icon
            else if(theSubject.lowercase().contains("curren"))
                R.drawable.current_affairs_icon
            else if(theSubject.lowercase().contains("islamic"))
                R.drawable.irk
            else if(theSubject.lowercase().contains("social"))
                R.drawable.social_study
            else if(theSubject.lowercase().contains("verbal"))
                R.drawable.verbal
            else if(theSubject.lowercase().contains("quantitative"))
                R.drawable.quantitative
            else
                R.drawable.general_subjects
        }
    }
}
