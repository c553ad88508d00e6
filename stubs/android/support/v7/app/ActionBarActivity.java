// Stand-in for appcompat-v7's ActionBarActivity, which no registry here serves: a FragmentActivity
// whose support action bar hands its calls on to the framework's action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {

	public ActionBar getSupportActionBar() {
		return new ActionBar(getActionBar());
	}
}
