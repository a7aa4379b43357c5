// Stand-in for the Xamarin.Android runtime's GC bridge interface (Mono.Android), which is not
// published for the JVM. The managed GC mirrors its references into Java through these calls.
package mono.android;

public interface IGCUserPeer {
	void monodroidAddReference (Object obj);
	void monodroidClearReferences ();
}
