/*
 * Data holder whose constructor keeps only the ad unit id argument.
 */
package app.model;

public class Record {
	public String adUnitId;

	public Record(String speed, String date, String adUnitId, String distance) {
		this.adUnitId = adUnitId;
	}
}
