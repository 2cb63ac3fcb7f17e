/*
 * A sample CLI subclass with two public methods that the sessions call by name.
 */
package cli;

public class Calculator extends CLI {

	public int add(int a, int b) {
		return a + b;
	}

	public String greet(String name) {
		return "Hello " + name;
	}

}
