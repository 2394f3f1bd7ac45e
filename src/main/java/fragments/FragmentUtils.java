package fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quadaro.mindmeister.R;

import java.util.List;

/**
 * Shows the map tool panel's fragments in the panel's content view ({@code R.id.rootView} of the
 * map screen). Each fragment is added under the tag of its class, so it can be found again with
 * {@link #getTag(Class)}.
 */
public final class FragmentUtils {

    private static final int CONTAINER_ID = R.id.rootView;

    private FragmentUtils() {
    }

    public static String getTag(Class<?> fragmentClass) {
        return fragmentClass.getName();
    }

    /**
     * True while a fragment shown with {@link #replaceFragment} is on the back stack.
     */
    public static boolean isFragmentOpen(FragmentManager fragmentManager) {
        return fragmentManager.getBackStackEntryCount() > 0;
    }

    public static List<Fragment> getFragments(FragmentManager fragmentManager) {
        return fragmentManager.getFragments();
    }

    public static void removeByTag(FragmentManager fragmentManager, String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * Adds the fragment on top of what the panel shows, without a back stack entry.
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment) {
        fragmentManager.beginTransaction()
                .add(CONTAINER_ID, fragment, getTag(fragment.getClass()))
                .commit();
    }

    /**
     * Replaces what the panel shows and puts the change on the back stack, so popping it returns
     * to the previous fragment.
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment) {
        String tag = getTag(fragment.getClass());
        fragmentManager.beginTransaction()
                .replace(CONTAINER_ID, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }
}
