// Build-time helper, not app code: registers the kotlin-android-extensions features without the 1.8+ "no longer supported" error.
package com.obdedex.build.kae;

import com.intellij.mock.MockProject;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.jetbrains.kotlin.android.synthetic.AndroidComponentRegistrar;
import org.jetbrains.kotlin.android.synthetic.AndroidConfigurationKeys;
import org.jetbrains.kotlin.android.synthetic.AndroidExtensionsFeature;
import org.jetbrains.kotlin.compiler.plugin.ComponentRegistrar;
import org.jetbrains.kotlin.config.CompilerConfiguration;

/**
 * Reads the Android-extensions features from the compiler configuration and registers the
 * components only for the features that are present.
 */
public class SyntheticViewsRegistrar implements ComponentRegistrar {
    @Override
    public void registerProjectComponents(MockProject project, CompilerConfiguration configuration) {
        // A null set means no features were configured, and the fallback then enables every
        // feature.
        Set<AndroidExtensionsFeature> features = configuration.get(AndroidConfigurationKeys.INSTANCE.getFEATURES());
        if (features == null) {
            features = new HashSet<>(Arrays.asList(AndroidExtensionsFeature.values()));
        }
        // Only the exact string "true" turns experimental mode on; null or any other value, such
        // as "TRUE", leaves it off.
        boolean experimental = "true".equals(configuration.get(AndroidConfigurationKeys.INSTANCE.getEXPERIMENTAL()));
        // The two checks are independent, so a set holding only VIEWS registers the view
        // extensions and skips Parcelize.
        if (features.contains(AndroidExtensionsFeature.PARCELIZE)) {
            AndroidComponentRegistrar.Companion.registerParcelExtensions(project);
        }
        if (features.contains(AndroidExtensionsFeature.VIEWS)) {
            AndroidComponentRegistrar.Companion.registerViewExtensions(configuration, experimental, project);
        }
    }
}
