package android.game;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric hands every javax.* class to the parent class loader; the game's own
 * javax.microedition classes use android.graphics, so they must be loaded in the sandbox.
 */
public class GameRunner extends RobolectricTestRunner {

	public GameRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Keeps the default configuration and only widens which classes the sandbox loads.
		return new Config(new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)));
	}

	static class Config extends InstrumentationConfiguration {
		Config(Builder b) {
			// Copies every setting of the builder, so only shouldAcquire differs from the default.
			super(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages, b.instrumentedClasses,
					b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument,
					b.packagesToNotInstrument, b.classesToNotInstrumentRegex);
		}

		@Override
		public boolean shouldAcquire(String name) {
			// Acquired classes load in Robolectric's class loader, where android.graphics works.
			// Every other class keeps the default rule.
			return name.startsWith("javax.microedition.") || super.shouldAcquire(name);
		}
	}
}
