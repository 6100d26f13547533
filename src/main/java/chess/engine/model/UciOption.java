/*
 * Holds an option's name, value and integer kind, all fixed by the constructor.
 */
package chess.engine.model;

public class UciOption {
	String name, value;
	int kind;

	public UciOption (String name, String value, int kind) {

		this.name = name;
		this.value = value;
		this.kind= kind;
	}

}
