package app.weldatro

class QuestionFormatter {

    companion object {
        /**
         * Replaces U+0085, U+0092 and U+0091 with the ASCII text shown. All other characters pass
         * through unchanged.
         */
        fun formatQuestion(actualQuestion: String): String {
            return actualQuestion.replace("\u0085".toRegex(), "...")
                .replace("\u0092".toRegex(), "'")
                .replace("\u0091".toRegex(), "'")
        }
    }
}
