package ru.taltavia.faktura.multibank.util;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;

/**
 * FakturaApp.onCreate sets Glide's view tag id, which Glide takes once per process; Robolectric
 * keeps one class loader for the tests of a run, so a second FakturaApp start needs it cleared.
 */
public final class GlideTagReset {

    private GlideTagReset() {
    }

    public static void beforeAppStart() throws ReflectiveOperationException {
        for (String name : new String[] {"tagId", "isTagUsedAtLeastOnce"}) {
            Field f = ViewTarget.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, name.equals("tagId") ? null : Boolean.FALSE);
        }
    }
}
