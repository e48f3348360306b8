/*
 * Makes the Robolectric runner skip bytecode instrumentation for the android.devkit package, so
 * those classes load as compiled.
 */
package app.uhf;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric, leaving android.devkit uninstrumented so its natives bind to libDevKitApi. */
public class DevKitRunner extends RobolectricTestRunner {
    public DevKitRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starts from the default configuration for each test method, so every other package keeps
        // its usual instrumentation.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotInstrumentPackage("android.devkit").build();
    }
}
