// Stand-in for the Xamarin.Android runtime's registration entry point (Mono.Android), which is
// native and not published for the JVM. Like the real RegisterNatives step, register binds each
// __md_methods entry to the method of that name and JNI signature in the class, and fails with
// NoSuchMethodError when one is missing or differs. Methods are matched by name, since
// Robolectric strips the native flag from instrumented classes.
package mono.android;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Runtime {
	/** One line of a __md_methods table. */
	public static final class Entry {
		public final String name, signature, connector, invoker;

		Entry (String name, String signature, String connector, String invoker) {
			this.name = name;
			this.signature = signature;
			this.connector = connector;
			this.invoker = invoker;
		}
	}

	/** What a class registered: its managed type and its bound entries. */
	public static final class Registration {
		public final String managedType;
		public final Class<?> javaClass;
		public final List<Entry> entries;

		Registration (String managedType, Class<?> javaClass, List<Entry> entries) {
			this.managedType = managedType;
			this.javaClass = javaClass;
			this.entries = entries;
		}
	}

	private static final Map<Class<?>, Registration> registrations = new HashMap<> ();

	private Runtime () {
	}

	public static void register (String managedType, Class<?> javaClass, String methods) {
		Map<String, Method> declared = new HashMap<> ();
		// Methods are keyed by name alone, so only one of several overloads survives and an entry
		// for another fails its descriptor check; JNI RegisterNatives matches name and signature
		// together.
		for (Method m : javaClass.getDeclaredMethods ())
			if (!m.getName ().contains ("$"))
				declared.put (m.getName (), m);
		List<Entry> entries = new ArrayList<> ();
		for (String line : methods.split ("\n")) {
			if (line.isEmpty ())
				continue;
			String[] f = line.split (":", 4);
			if (f.length < 3)
				throw new IllegalArgumentException ("Bad method entry for " + managedType + ": " + line);
			Method m = declared.get (f[0]);
			String actual = m == null ? null
					: MethodType.methodType (m.getReturnType (), m.getParameterTypes ()).toMethodDescriptorString ();
			if (!f[1].equals (actual))
				throw new NoSuchMethodError (javaClass.getName () + "." + f[0] + f[1] + ": declared " + actual);
			entries.add (new Entry (f[0], f[1], f[2], f.length > 3 ? f[3] : null));
		}
		synchronized (registrations) {
			registrations.put (javaClass, new Registration (managedType, javaClass, Collections.unmodifiableList (entries)));
		}
	}

	public static Registration registration (Class<?> javaClass) {
		synchronized (registrations) {
			return registrations.get (javaClass);
		}
	}
}
