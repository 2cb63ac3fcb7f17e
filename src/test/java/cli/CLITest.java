/*
 * Runs CLI.main from end to end: run swaps System.in for the given lines and System.out for a
 * buffer, and each test then searches the captured text. The nested classes Twice, Plain and
 * Abstract test which classes the CLI refuses and which it accepts.
 */
package cli;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class CLITest {

	/**
	 * Two public methods share one name, and the test expects this to be reported as a rule
	 * violation.
	 */
	public static class Twice extends CLI {
		public void twice(int a) {
		}

		public void twice(String a) {
		}
	}

	public static class Plain {
	}

	/**
	 * This class cannot be instantiated, and the test only requires that a session on it does not
	 * throw.
	 */
	public abstract static class Abstract extends CLI {
		public int one() {
			return 1;
		}
	}

	private static String run(String className, String... lines) {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		try {
			// A trailing newline ends the last command the way typed input would.
			System.setIn(new ByteArrayInputStream(String.join("\n", lines).concat("\n").getBytes()));
			// Autoflush makes printed text reach the buffer before it is read.
			System.setOut(new PrintStream(captured, true));
			CLI.main(new String[] { className });
		} finally {
			// Restoring the streams in finally keeps a throwing main from leaving later tests on
			// fake streams.
			System.setIn(in);
			System.setOut(out);
		}
		return captured.toString();
	}

	@Test
	void sessionCallsMethodsAndPrintsWhatTheyReturn() {
		String output = run("cli.Calculator", "add 2 3", "greet Bob", "quit()");
		// Cutting the output at the listing header keeps the method-name checks off any text
		// printed before it.
		String methods = output.substring(output.indexOf("Methods:"));
		assertTrue(methods.contains("add") && methods.contains("greet"), output);
		assertTrue(output.contains("5"), output);
		assertTrue(output.contains("Hello Bob"), output);
	}

	@Test
	void startRefusesClassesItCannotRun() {
		assertTrue(run("cli.Missing").contains("Class not found:"));
		assertTrue(run("cli.CLITest$Twice").contains("Rule violation: two methods with the same name twice are not allowed"));
		assertDoesNotThrow(() -> run("cli.CLITest$Plain", "quit()"));
		assertDoesNotThrow(() -> run("cli.CLITest$Abstract", "one", "quit()"));
	}

	@Test
	void sessionReportsErrorsAndGoesOn() {
		String output = run("cli.Calculator", "foo 1", "add 1", "add 20 22", "quit()");
		assertTrue(output.contains("Method foo not found"), output);
		assertTrue(output.contains("Parse not possible:"), output);
		assertTrue(output.contains("42"), output);
	}

}
