/*
 * Finds every compiled class under mono/com whose name ends in Implementor and checks its native
 * registration: one table entry per n_ method, a managed type name ending in Implementor, and an
 * activation recorded for a new instance. A second test builds a class whose table entry disagrees
 * with its native signature and expects loading it to fail.
 */
package mono.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;

public class WrapperRegistrationTest {
    /** Every wrapper under mono/ that is in the build. */
    private static List<Class<?>> wrappers() throws IOException {
        // Relative to the working directory, so the test must run from the module root after the
        // classes are compiled.
        Path root = Paths.get("target/classes");
        try (Stream<Path> files = Files.walk(root.resolve("mono/com"))) {
            return files.map(p -> root.relativize(p).toString())
                    .filter(p -> p.endsWith("Implementor.class"))
                    .map(p -> p.substring(0, p.length() - 6).replace('/', '.'))
                    .map(name -> {
                        try {
                            // forName initializes the class before Runtime.registration is asked
                            // for it; a class that cannot be loaded fails the test.
                            return Class.forName(name);
                        } catch (ClassNotFoundException e) {
                            throw new AssertionError(e);
                        }
                    })
                    .collect(Collectors.toList());
        }
    }

    @Test
    public void everyWrapperRegistersItsWholeTableAndActivatesItsPeer() throws Exception {
        List<Class<?>> wrappers = wrappers();
        assertFalse(wrappers.isEmpty());
        for (Class<?> wrapper : wrappers) {
            Runtime.Registration registration = Runtime.registration(wrapper);
            long natives = Arrays.stream(wrapper.getDeclaredMethods()).map(Method::getName)
                    .filter(n -> n.startsWith("n_")).count();
            // Every method whose name starts with n_ needs one entry in the registered table.
            assertEquals(wrapper.getName(), natives, registration.entries.size());
            // A managed type such as "A.BImplementor, C" splits at ", " into assembly "C", and the
            // whole name must end with "Implementor, C".
            assertTrue(wrapper.getName(), registration.managedType.endsWith("Implementor, " + registration.managedType.split(", ")[1]));

            Object peer = wrapper.getConstructor().newInstance();
            // The newest activation must be the instance just built, under the same managed type
            // name.
            TypeManager.Activation last = TypeManager.activations().get(TypeManager.activations().size() - 1);
            assertSame(peer, last.instance);
            assertEquals(registration.managedType, last.typeName);
        }
    }

    static class Drifted {
        /**
         * The table declares n_onLog with one String parameter, while the native method below
         * takes two.
         */
        static final String __md_methods = "n_onLog:(Ljava/lang/String;)V:GetOnLogHandler\n";

        static {
            Runtime.register("Test.Drifted, Test", Drifted.class, __md_methods);
        }

        private native void n_onLog(String tag, String message);
    }

    @Test
    public void aTableEntryThatDriftsFromItsNativeFailsAtLoad() {
        // Constructing the class runs its static block; NoSuchMethodError is an Error, so it
        // reaches the caller unwrapped and names the signature actually declared.
        NoSuchMethodError error = assertThrows(NoSuchMethodError.class, Drifted::new);
        assertTrue(error.getMessage(), error.getMessage().contains("declared (Ljava/lang/String;Ljava/lang/String;)V"));
    }
}
