package com.melrivel;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with httpclient's org.apache.http classes, not android-all's older copies of some of them,
 * which the S3 client can't run on.
 */
public class AppRunner extends RobolectricTestRunner {

	public AppRunner(Class<?> test) throws InitializationError {
		super(test);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("org.apache.http").build();
	}
}
