package app.ui.factory

import android.app.Activity
import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.ExamSelectionBinding
import clickright.educativeApp.R
import clickright.educativeApp.handler.TheoryExamSelectionFragmentHandler

/**
 * The WAEC theory screen: subject and year spinners on fragment_theory_exam_selection, run by
 * TheoryExamSelectionFragmentHandler. The hosting activity is its Callback.
 */
class ExamModeFactory : Fragment() {

    interface Callback {
        fun showHomeFragment()
    }

    private lateinit var callback: Callback

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        callback = activity as Callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: ExamSelectionBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_theory_exam_selection, container, false)
        binding.setHandler(TheoryExamSelectionFragmentHandler(binding, activity))
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Like the other screens, a restored instance goes back to Home.
        if (savedInstanceState != null) callback.showHomeFragment()
    }

    companion object {
        fun newInstance(): ExamModeFactory = ExamModeFactory()
    }
}
