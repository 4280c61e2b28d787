/*
 * Static, synchronized logging helpers that write to the Android log and, once
 * GlobalSettingsDispatcher reports it is initiated, use its tag and also append the text to its
 * log. Before initiation, messages go only to the Android log under the fixed tag "NGate". A null
 * message is dropped without any output.
 */
package ru.alrotia.NGate.tools.log;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import ru.alrotia.NGate.tools.Constants;
import ru.alrotia.NGate.tools.GlobalSettingsDispatcher;

/**
 * Логгер приложения.
 */
public class Logger implements Constants{

    /**
     * Отладочная запись.
     * @param logMessage Информация о текущем действии.
     */
    public static synchronized void d(String logMessage){
        // A null message is ignored silently, so callers need not check before logging.
        if(logMessage != null){
            if(GlobalSettingsDispatcher.isInitiated()){
                // Debug entries are written at verbose priority, not Log.d.
                Log.v(GlobalSettingsDispatcher.getTag(), logMessage);
                GlobalSettingsDispatcher.appendLog(logMessage);
            }else{
                Log.v("NGate", logMessage);
            }
        }

    }

    /**
     * Логирование ошибки.
     * @param problemMeta Информация о текущем действии.
     */
    public static synchronized void e(String problemMeta){
        // Passing a null throwable routes the call into the no-error branch of the two-argument
        // method.
        e(problemMeta, null);
    }

    /**
     * Логирование ошибки.
     * @param problemMeta Информация о текущем действии.
     * @param err         Возникшая ошибка.
     */
    public static synchronized void e(String problemMeta, Throwable err){
        if(problemMeta != null){
            if(err != null){
                // The stack trace is rendered to text in memory because the appended log takes
                // only strings; the Android log receives the throwable object itself.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                err.printStackTrace(new PrintStream(baos));
                if(GlobalSettingsDispatcher.isInitiated()){
                    Log.e(GlobalSettingsDispatcher.getTag(), problemMeta, err);
                    GlobalSettingsDispatcher.appendLog(problemMeta);
                    // The message and its trace are appended as two separate entries, message
                    // first.
                    GlobalSettingsDispatcher.appendLog(baos.toString());
                }else{
                    Log.e("NGate", problemMeta, err);
                }
            }else{
                if(GlobalSettingsDispatcher.isInitiated()){
                    Log.e(GlobalSettingsDispatcher.getTag(), problemMeta);
                    GlobalSettingsDispatcher.appendLog(problemMeta);
                }else{
                    Log.e("NGate", problemMeta);
                }
            }
        }

    }

}
