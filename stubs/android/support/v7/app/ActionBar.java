// Stand-in for appcompat-v7's ActionBar, which no registry here serves: hands the calls the app
// makes on to the framework's action bar.
package android.support.v7.app;

public class ActionBar {

	private final android.app.ActionBar bar;

	ActionBar(android.app.ActionBar bar) {
		this.bar = bar;
	}

	public void setHomeButtonEnabled(boolean enabled) {
		bar.setHomeButtonEnabled(enabled);
	}

	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
		bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}
}
