/*
 * Applies configuration read from a stream to the app's CSP config file and, when that succeeds,
 * records the update through ConfigUpdater. The internal config is initialized first because its
 * embedded flag decides whether anything runs.
 */
package ru.alrotia.ACSP.tools.config;

import android.content.Context;

import java.io.InputStream;

import ru.ZalteVio.JCSP.CSPInternalConfig;
import ru.alrotia.ACSP.tools.common.CSPTool;
import ru.alrotia.ACSP.tools.update.ConfigUpdater;

public class CustomConfig
{

    public static boolean update(Context context, InputStream fileStream) throws Exception
    {
        CSPInternalConfig.init(context);
        boolean result = false;
        // If the CSP is not embedded, no infrastructure is created and false is returned.
        if(CSPInternalConfig.INSTANCE.isEmbedded())
        {
            CSPTool cspTool = new CSPTool(context);
            cspTool.createInfrastructure();

            String configFile = cspTool.getAppInfrastructure().isCspLib64() ? cspTool
                    .getAppInfrastructure().getConfig64File()
                    : cspTool.getAppInfrastructure().getConfigFile();
            Config config = new Config(context, configFile, true);
            result = config.update(fileStream);
            if(result)
            {
                ConfigUpdater configUpdater = new ConfigUpdater(context);
                configUpdater.markUpdated();
            }
        }
        return result;
    }
}
