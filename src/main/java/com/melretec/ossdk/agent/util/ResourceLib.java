/*
 * Resolves resource IDs from names at runtime against the host package, rather than through
 * compile-time R references. The typed getters go through getResourcesIdByName, which calls
 * getIdentifier on the application's Resources and logs any miss. Styleable entries, which
 * getIdentifier does not resolve, are read by reflection from the package's generated R class.
 * Lookups use OSApplication.sContext, or the package name of the context passed in.
 */
package com.melretec.ossdk.agent.util;

import android.content.Context;

import com.melretec.ossdk.agent.ui.OSApplication;

import java.lang.reflect.Field;

public class ResourceLib {
    /**
     * These are the type names getIdentifier expects; the getters below pass the same literals
     * directly.
     */
    private static final String ANIM = "anim";
    private static final String COLOR = "color";
    private static final String DIMEN = "dimen";
    private static final String DRAWABLE = "drawable";
    private static final String ID = "id";
    private static final String LAYOUT = "layout";
    private static final String STRING= "string";
    private static final String STYLE = "style";

    public static int getDrawableId(String name) {
        return getResourcesIdByName("drawable", name);
    }

    public static int getAnimId(String name) {
        return getResourcesIdByName("anim", name);
    }

    public static int getStringId(String name) {
        return getResourcesIdByName("string", name);
    }

    public static int getLayoutId(String name) {
        return getResourcesIdByName("layout", name);
    }
    
    public static int getDimenId(String name) {
        return getResourcesIdByName("dimen", name);
    }
    
    public static int getStyleId(String name) {
        return getResourcesIdByName("style", name);
    }
    
    public static int getColorId(String name) {
        return getResourcesIdByName("color", name);
    }
    
    public static int getViewID(String name) {
        return getResourcesIdByName("id", name);
    }

    /**
     * The name must exist as an int field of R.styleable, because getResourceId returns null
     * otherwise.
     */
    public static int getStyleable(Context context, String strName) {
        return (Integer) getResourceId(context, strName, "styleable");
    }

    /**
     * Returns the attribute array of a declare-styleable, or null when no such field is found.
     */
    public static int[] getStyleableArray(Context context, String strName) {
        return (int[]) getResourceId(context, strName, "styleable");

    }

    @SuppressWarnings("rawtypes")
    private static Object getResourceId(Context context, String name,
                                        String defType) {
        // Builds the R class name from the context's package name. If no such class exists,
        // Class.forName throws and the method returns null.
        String packName = context.getPackageName() + ".R";
        try {
            Class<?> r = Class.forName(packName);
            Class<?>[] classes = r.getClasses();
            Class desireClass = null;
            for (int i = 0; i < classes.length; i++) {
                // The nested classes of R are named after resource types, so "styleable" selects
                // R.styleable.
                if (classes[i].getSimpleName().equals(defType)) {
                    desireClass = classes[i];
                    break;
                }
            }

            if (desireClass != null)
                for (Field f : desireClass.getFields())
                    if (f.getName().equals(name)) {
                        System.out.println(f.getName());
                        // Static fields are read with a null receiver, and the first field whose
                        // name matches wins.
                        return f.get(null);
                    }
        } catch (Exception e) {
            e.printStackTrace();
            OSLogUtil.e("getResourceId fail");
        }
        return null;
    }
    
    private static int getResourcesIdByName(String type, String name) {
    	int id = OSApplication.sContext.getResources().getIdentifier(name, type,
    			OSApplication.sContext.getPackageName());
    	// getIdentifier returns 0 for an unknown name or type. That 0 is still returned, so
    	// callers must treat it as no resource.
    	if (id == 0) {
    		OSLogUtil.e("fail to load resource:" + name);
		}
    	return id;
    }

    
    public static String getStringFromResource(String key) {
        // Resources.getString throws NotFoundException for ID 0, so an unknown key fails here
        // instead of returning text.
        return OSApplication.sContext.getResources().getString(getResourcesIdByName("string", key));
	}

}
