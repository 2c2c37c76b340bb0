package app.model;

public class Record {
	public String text;

	public Record(String speed, String date, String text, String distance) {
		this.text = text;
	}
}
