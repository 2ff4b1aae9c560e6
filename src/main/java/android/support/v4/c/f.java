/*
 * Abstract base that exposes an index-based store as Set and Collection views. Subclasses supply
 * size, lookup, read, write, remove and clear by index, and the views call back into them. The
 * three views are built on first request and cached in b, c and d. The static helpers do bulk work
 * through plain Map calls on the Map from b().
 */
package android.support.v4.c;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

    abstract class f {
        h b;
        i c;
        k d;

        /**
         * True only if each element is a key of the map; an empty collection gives true.
         */
        public static boolean a(Map map, Collection collection) {
            for (Object next : collection) {
                if (!map.containsKey(next)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Set equality as Set.equals defines it; a NullPointerException or ClassCastException from
         * containsAll leaves the result false.
         */
        public static boolean a(Set set, Object object) {
            boolean result = false;
            if (set == object) {
                result = true;
            } else if (object instanceof Set) {
                Set other = (Set) object;
                try {
                    result = set.size() == other.size() && set.containsAll(other);
                } catch (NullPointerException e) {
                } catch (ClassCastException e2) {
                }
            }
            return result;
        }

        /**
         * A change is reported by comparing sizes, so absent or repeated keys in the collection
         * count for nothing.
         */
        public static boolean b(Map map, Collection collection) {
            int size = map.size();
            for (Object key : collection) {
                map.remove(key);
            }
            return size != map.size();
        }

        /**
         * Removal goes through the key-set iterator so the map is not changed behind the
         * iterator's back; the result is true if any key was dropped.
         */
        public static boolean c(Map map, Collection collection) {
            int size = map.size();
            Iterator it = map.keySet().iterator();
            while (it.hasNext()) {
                if (!collection.contains(it.next())) {
                    it.remove();
                }
            }
            return size != map.size();
        }

        protected abstract void c();

        protected abstract Object a(int index, int offset);

        protected abstract Object a(int index, Object value);

        protected abstract void a(int index);

        protected abstract void a(Object key, Object value);

        protected abstract int a();

        protected abstract int a(Object key);

        protected abstract int b(Object value);

        protected abstract Map b();

        public Set d() {
            if (b == null) {
                b = new h(this);
            }
            return b;
        }

        public Set e() {
            if (c == null) {
                c = new i(this);
            }
            return c;
        }

        public Collection f() {
            if (d == null) {
                d = new k(this);
            }
            return d;
        }

        public Object[] b(int offset) {
            int size = a();
            Object[] objArr = new Object[size];
            for (int i = 0; i < size; i++) {
                objArr[i] = a(i, offset);
            }
            return objArr;
        }

        /**
         * Follows Collection.toArray(T[]): a too-short array is replaced by a new one of the same
         * component type, and a longer one is reused with null after the last element. For
         * example, 3 elements into a length-5 array fill slots 0..2 and set slot 3 to null.
         */
        public Object[] a(Object[] array, int offset) {
            int size = a();
            Object[] objArr = array.length < size ? (Object[]) Array.newInstance(array.getClass().getComponentType(), size) : array;
            for (int i = 0; i < size; i++) {
                objArr[i] = a(i, offset);
            }
            if (objArr.length > size) {
                objArr[size] = null;
            }
            return objArr;
        }
    }
