/*
 * Promoted app identified by package name, with a title whose first three characters serve as a
 * short label.
 */
package app.promo;

public class PromoApp {

	public String packageName;
	public final String title;

	public PromoApp(String packageName, String title, int promo_icon) {
		this.packageName = packageName;
		this.title = title;
	}

	public String getShortTitle() {
		return title.substring(0, 3);
	}
}
