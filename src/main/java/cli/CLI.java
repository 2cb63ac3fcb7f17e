/*
 * Loads the class named by the first argument, prints its declared method names, then reads lines
 * from standard input and invokes the named method on one shared instance with the space-separated
 * arguments until "quit()" is entered. The class must extend CLI, have an accessible no-argument
 * constructor and declare no two methods with the same name.
 */
package cli;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.stream.Collectors;

public class CLI {
	
	
	public static void main(String[] args) {
		
		// With no arguments the program exits without printing anything.
		if(args.length == 0) {
			return;
		}
		
		Scanner s = new Scanner(System.in);
		System.out.println("Methods:");
		
		String line  = null;
		String[] command = null;
		
		Method[] methods = new Method[0];
		try {
			methods = Class.forName(args[0]).getDeclaredMethods();
		} catch (SecurityException e) {
			System.out.println("Security exception: "  + e.getMessage());
			return;
		} catch (ClassNotFoundException e) {
			System.out.println("Class not found:  "  + e.getMessage());
			return;
		}
		
		List<Method> methodList =  Arrays.asList(methods);
		List<String> names = methodList.stream().map(m1 -> m1.getName()).sorted().collect(Collectors.toList());
		
		// methods are looked up by name only, so overloads are rejected
		for(int i = 0; i < names.size() - 1 ; i++) {
			if(names.get(i).equals(names.get(i+1))){
				System.out.println("Rule violation: two methods with the same name " + names.get(i) +  " are not allowed");
				return;
			}
		}
		
		
		for(Method m : methods) {
			System.out.println(m.getName());
		}
		System.out.println();
		
		CLI created = null;
		try {
			// The cast requires the class to be CLI or a subclass; anything else ends the program
			// here.
			created =  (CLI) Class.forName(args[0]).newInstance();
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | ClassCastException e) {
			e.printStackTrace();
			return;
		} 
		

		Method executing;
		Object returned =null;
		while(true) {
			line = s.nextLine();
			// For "add 2 3", command[0] is "add" and the arguments are "2" and "3".
			command = line.split(" ");
			if(command[0].equals("quit()")) {
				s.close();
				return;
			}
			executing = findMatchingMethod(methods, command[0]);
			if(executing == null) {
				System.out.println("Method " + command[0] + " not found");
				continue;
			}
			// A failed invocation also yields null, so it prints only a blank line, just like a
			// void method.
			returned = executeMehtod(created, executing, convertToObjectParameters(command));
			System.out.println();
			if(returned == null) {
				continue;
			}
			
			System.out.println();
			System.out.println(returned);
		}
	}

	// arguments that parse as integers are passed as Integer, all others as String
	private static Object[] convertToObjectParameters(String[] command) {
		Object[] parameters = new Object[command.length - 1];
		for(int i = 1; i < command.length; i++) {
			try {
				// "12" becomes Integer 12 and can fill an int parameter by unboxing; "1.5" stays a
				// String.
				parameters[i-1] = Integer.parseInt(command[i]);
			}catch (RuntimeException e) {
				parameters[i-1] = command[i];
			}
		}
		return parameters;
	}

	private static Object executeMehtod(Object object, Method method, Object[] parameters) {
		try {
			return method.invoke(object, parameters);
		} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			System.out.println("Parse not possible: " + e.getMessage());
			return null;
		}
	}

	private static Method findMatchingMethod(Method[] methods, String name) {
		for(Method method : methods) {
			if(method.getName().equals(name))
				return method;
		}
		return null;
	}

}
