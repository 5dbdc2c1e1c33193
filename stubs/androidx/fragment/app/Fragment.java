package androidx.fragment.app;

/**
 * Stand-in for the library's Fragment (the library ships only as an AAR): a platform Fragment, so
 * the platform fragment manager (which AppCompatActivity's getSupportFragmentManager hands on)
 * adds, inflates from layouts and runs it through its lifecycle.
 */
public class Fragment extends android.app.Fragment {
}
