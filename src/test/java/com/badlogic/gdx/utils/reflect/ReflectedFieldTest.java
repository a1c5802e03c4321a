/*
 * Checks ReflectedField on a class of sample fields: getTypeArgument gives the raw class of a
 * generic field's type argument or null, and set wraps reflection failures in a
 * ReflectionException whose message names the field.
 */
package com.badlogic.gdx.utils.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class ReflectedFieldTest {

    /**
     * One field per case: a plain, a parameterised and an array type argument, a wildcard, a
     * non-generic field, and a private final one that makes set fail.
     */
    static class Fields {
        List<String> strings;
        List<Map<String, Integer>> maps;
        List<String[]> arrays;
        List<?> anything;
        String plain;
        private final int fixed = 1;
    }

    private static ReflectedField field(String name) throws Exception {
        return new ReflectedField(Fields.class.getDeclaredField(name));
    }

    @Test
    public void typeArgumentIsTheRawClassOrNull() throws Exception {
        assertEquals(String.class, field("strings").getTypeArgument(0));
        // Only the raw Map comes back, not its own arguments.
        assertEquals(Map.class, field("maps").getTypeArgument(0));
        assertEquals(String[].class, field("arrays").getTypeArgument(0));
        // A wildcard has no class, and index 1 is past the single argument of List<String>.
        assertNull(field("anything").getTypeArgument(0));
        assertNull(field("strings").getTypeArgument(1));
        assertNull(field("plain").getTypeArgument(0));
    }

    @Test
    public void setTurnsReflectionFailuresIntoReflectionException() throws Exception {
        Fields owner = new Fields();
        field("plain").set(owner, "set");
        assertEquals("set", owner.plain);
        try {
            field("plain").set(owner, 1);
            fail();
        } catch (ReflectionException e) {
            assertEquals("Argument not valid for field: plain", e.getMessage());
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
        try {
            // Writing the private final field ends in the access message, not the argument one.
            field("fixed").set(owner, 2);
            fail();
        } catch (ReflectionException e) {
            assertEquals("Illegal access to field: fixed", e.getMessage());
        }
    }
}
