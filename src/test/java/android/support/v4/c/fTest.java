/*
 * Tests the key, entry and value views that the owner hands out, using MapF, a subclass that backs
 * each indexed operation with a LinkedHashMap so row order is insertion order. Each test builds a
 * small map, acts through a view and then checks the backing map, which confirms that reads and
 * writes pass through the owner. The last test checks the static set comparison directly.
 */
package android.support.v4.c;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

    public class fTest {

        /** A caller's f over a LinkedHashMap, entries indexed in insertion order. */
        static class MapF extends f {
            /**
             * LinkedHashMap keeps insertion order, so a row index stays stable until a removal
             * shifts the later rows down.
             */
            final LinkedHashMap map = new LinkedHashMap();

            MapF(Object... keysAndValues) {
                for (int i = 0; i < keysAndValues.length; i += 2) {
                    map.put(keysAndValues[i], keysAndValues[i + 1]);
                }
            }

            Map.Entry entry(int index) {
                // Copies the entries on every call, so each indexed access costs time proportional
                // to the map's size.
                return (Map.Entry) new ArrayList(map.entrySet()).get(index);
            }

            protected void c() {
                map.clear();
            }

            protected Object a(int index, int offset) {
                return offset == 0 ? entry(index).getKey() : entry(index).getValue();
            }

            /**
             * setValue on the map's own entry writes into the map and returns the old value, which
             * the entry-view test checks.
             */
            protected Object a(int index, Object value) {
                return entry(index).setValue(value);
            }

            protected void a(int index) {
                map.remove(entry(index).getKey());
            }

            protected void a(Object key, Object value) {
                map.put(key, value);
            }

            protected int a() {
                return map.size();
            }

            protected int a(Object key) {
                // indexOf gives -1 for an absent key, the negative result that the views treat as
                // missing.
                return new ArrayList(map.keySet()).indexOf(key);
            }

            protected int b(Object value) {
                return new ArrayList(map.values()).indexOf(value);
            }

            protected Map b() {
                return map;
            }
        }

        @Test
        public void keySetReadsAndRemovesThroughOwner() {
            MapF owner = new MapF("a", 1, "b", 2, "c", 3, "d", 4);
            Set keys = owner.e();
            assertTrue(keys.contains("a") && !keys.contains("z"));
            assertTrue(keys.remove("a"));
            assertFalse(keys.remove("a"));
            // The duplicate "b" removes one key, and the call still returns true.
            assertTrue(keys.removeAll(Arrays.asList("b", "b")));
            // Retaining only "c" drops "d", leaving a single key.
            assertTrue(keys.retainAll(Arrays.asList("c")));
            assertEquals(new HashSet(Arrays.asList("c")), keys);
            assertEquals(new HashSet(Arrays.asList("c")).hashCode(), keys.hashCode());
            // Given a longer array, the one key fills slot 0, the slot after it is set to null,
            // and the remaining slot keeps its "x".
            assertArrayEquals(new String[]{"c", null, "x"}, keys.toArray(new String[]{"x", "x", "x"}));
            assertEquals(owner.map.keySet(), keys);
        }

        @Test
        public void entrySetIteratesWritesThroughAndRemoves() {
            MapF owner = new MapF("a", 1, "b", 2);
            Set entries = owner.d();
            Iterator it = entries.iterator();
            Map.Entry first = (Map.Entry) it.next();
            assertEquals("a", first.getKey());
            // setValue returns the old value 1, and the next line sees 10 in the backing map.
            assertEquals(1, first.setValue(10));
            assertEquals(10, owner.map.get("a"));
            assertEquals(owner.map.entrySet(), entries);
            assertEquals(owner.map.entrySet().hashCode(), entries.hashCode());
            assertFalse(entries.remove(new AbstractMap.SimpleEntry("b", 3)));
            assertTrue(entries.remove(new AbstractMap.SimpleEntry("b", 2)));
            // True because the row count grows from 1 to 2 after "b" was removed.
            assertTrue(entries.add(new AbstractMap.SimpleEntry("c", 3)));
            assertArrayEquals(new Object[]{new AbstractMap.SimpleEntry("a", 10), new AbstractMap.SimpleEntry("c", 3)}, entries.toArray());
        }

        @Test
        public void valuesReadAndRemoveThroughOwner() {
            MapF owner = new MapF("a", 1, "b", 2, "c", 3);
            Collection values = owner.f();
            assertTrue(values.contains(2) && !values.contains(9));
            assertTrue(values.remove(2));
            Iterator it = values.iterator();
            assertEquals(1, it.next());
            // Removal steps the iterator back, so the next call returns 3 rather than skipping it.
            it.remove();
            assertEquals(3, it.next());
            assertFalse(it.hasNext());
            assertEquals(Arrays.asList("c"), new ArrayList(owner.map.keySet()));
        }

        @Test
        public void setEqualityTreatsThrowingSetAsUnequal() {
            // TreeSet.contains(null) throws NullPointerException under natural ordering, and the
            // comparison is expected to return false instead of propagating it.
            assertFalse(f.a(new TreeSet(Arrays.asList("a")), new HashSet(Arrays.asList((Object) null))));
            assertTrue(f.a(new TreeSet(Arrays.asList("a")), new HashSet(Arrays.asList("a"))));
        }
    }
