/*
 * Loads per-environment settings from classpath properties files into one static Properties table
 * that getProperty reads. The static initializer reads target_env from
 * /config/target_env.properties to choose DEV, UAT or PROD, then loads that constant's file. Any
 * failure is rethrown as RuntimeException, so the class fails to initialise. Calling
 * loadEnvironment later with a constant replaces all properties with that environment's file.
 */
package com.calvonex.point.common;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class HdbEnvironment {

    private static Properties properties = new Properties();

    static{
        loadEnvironment(null);
    }

    public static EnvEnum loadTargetEnv(){
        EnvEnum targetEnv;
        InputStream is = null;
        String errorInfo = "Failed to load environment configuration file";
        String filename = "/config/target_env.properties";
        try{
            is = HdbEnvironment.class.getResourceAsStream(filename);
            if(is==null){
                throw new RuntimeException("No configuration file found: "+filename);
            }
            Properties props = new Properties();
            props.load(is);
            // valueOf needs the exact constant name, such as PROD; any other value throws and the
            // catch wraps it.
            targetEnv = EnvEnum.valueOf(props.getProperty("target_env"));
            if(targetEnv==null){
                throw new RuntimeException("No correct target_env property set in configuration file: "+filename);
            }
        }catch(Exception e){
            Log.e("HdbEnvironment",errorInfo+filename);
            throw new RuntimeException(e);
        }finally{
            if(is!=null){
                try{
                    is.close();
                }catch(IOException e){
                    Log.e("HdbEnvironment",errorInfo+filename);
                    throw new RuntimeException(e);
                }
            }
        }
        return targetEnv;
    }

    public static String getProperty(String propName){
        return properties.getProperty(propName);
    }

    public static void loadEnvironment(EnvEnum targetEnv){
        String errorInfo = "Failed to load environment configuration file";
        if(targetEnv==null){
            targetEnv = loadTargetEnv();
        }
        String filename = targetEnv.path;
        InputStream is = null;
        try{
            is = HdbEnvironment.class.getResourceAsStream(filename);
            // Cleared first so keys from a previously loaded environment do not linger; if the
            // load then fails, the table stays empty.
            properties.clear();
            // A missing resource gives a null stream, and load then throws, which the catch
            // rethrows.
            properties.load(is);
        }catch(Exception e){
            Log.e("HdbEnvironment",errorInfo+filename);
            throw new RuntimeException(e);
        }finally{
            if(is!=null){
                try{
                    is.close();
                }catch(IOException e){
                    Log.e("HdbEnvironment",errorInfo+filename);
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Each constant carries the classpath path of its properties file.
     */
    public enum EnvEnum{
        DEV("/config/env/dev.properties"),
        UAT("/config/env/uat.properties"),
        PROD("/config/env/prod.properties");

        private String path;

        EnvEnum(String filename){
            path = filename;
        }
    }
}
