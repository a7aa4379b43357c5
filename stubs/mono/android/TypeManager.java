// Stand-in for the Xamarin.Android runtime's peer activation (Mono.Android), which is native and
// not published for the JVM. It checks the call as the runtime would and records the activation;
// a pure JVM has no managed peer to create.
package mono.android;

import java.util.ArrayList;
import java.util.List;

public final class TypeManager {
	/** One managed peer activation. */
	public static final class Activation {
		public final String typeName, signature;
		public final Object instance;
		public final Object[] args;

		Activation (String typeName, String signature, Object instance, Object[] args) {
			this.typeName = typeName;
			this.signature = signature;
			this.instance = instance;
			this.args = args;
		}
	}

	private static final List<Activation> activations = new ArrayList<> ();

	private TypeManager () {
	}

	public static void Activate (String typeName, String sig, Object instance, Object[] args) {
		Runtime.Registration registration = Runtime.registration (instance.getClass ());
		if (registration == null || !registration.managedType.equals (typeName))
			throw new IllegalStateException (instance.getClass ().getName () + " is not registered as " + typeName);
		int types = sig.isEmpty () ? 0 : sig.split (":").length;
		if (types != args.length)
			throw new IllegalArgumentException ("Signature '" + sig + "' lists " + types + " types for " + args.length + " arguments");
		synchronized (activations) {
			activations.add (new Activation (typeName, sig, instance, args));
		}
	}

	public static List<Activation> activations () {
		synchronized (activations) {
			return new ArrayList<> (activations);
		}
	}
}
