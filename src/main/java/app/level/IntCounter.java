/*
 * Holds one mutable int that starts at 1.
 */
package app.level;

public class IntCounter {
	
	private int value = 1;
	
	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
