/*
 * Presents the owner's index-addressed rows as a Set of Map.Entry: a lookup finds the key's index
 * through the owner and then compares the value stored at that index, an addition puts each
 * entry's key and value, and a removal deletes by index. Bulk removal and retention walk this
 * view's own iterator through g's shared loop. Iteration hands out one j object that is both the
 * iterator and the current entry, reading the owner at the index just passed, so a held entry
 * changes as iteration moves on; toArray therefore builds separate copies.
 */
package android.support.v4.c;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

    /**
     * Entry view of the owning f: entries read the owner at their index and write through it.
     */
    final class h implements Set {
        final f a;

        h(f owner) {
            this.a = owner;
        }

        /**
         * Puts the entry's key and value; true when the map grew.
         */
        public boolean add(Object obj) {
            return addAll(Collections.singleton(obj));
        }

        public boolean addAll(Collection collection) {
            // The row count before the puts; the result is true only when the count differs
            // afterwards, so putting an entry whose key is already present reports false.
            int size = this.a.a();
            for (Object next : collection) {
                // An element that is not a Map.Entry fails this cast with ClassCastException.
                Map.Entry entry = (Map.Entry) next;
                this.a.a(entry.getKey(), entry.getValue());
            }
            return size != this.a.a();
        }

        public void clear() {
            this.a.c();
        }

        /**
         * The index of the entry's key when the owner holds it with an equal value, else -1.
         */
        private int indexOf(Object obj) {
            // Anything that is not an entry is never contained, so contains and remove return
            // false for it.
            if (!(obj instanceof Map.Entry)) {
                return -1;
            }
            Map.Entry entry = (Map.Entry) obj;
            int index = this.a.a(entry.getKey());
            // Column 1 holds the value, compared null-safely; a present key with a different value
            // counts as absent, so removing ("b", 3) leaves ("b", 2) in place.
            if (index < 0 || !j.equal(this.a.a(index, 1), entry.getValue())) {
                return -1;
            }
            return index;
        }

        public boolean contains(Object obj) {
            return indexOf(obj) >= 0;
        }

        public boolean containsAll(Collection collection) {
            for (Object next : collection) {
                if (!contains(next)) {
                    return false;
                }
            }
            return true;
        }

        public boolean equals(Object obj) {
            return f.a(this, obj);
        }

        /**
         * Sum of the entries' hash codes, each the key's hash XOR the value's, null counting as 0.
         */
        public int hashCode() {
            int result = 0;
            // The walk runs from the last row down, which gives the same sum in any order because
            // addition commutes.
            for (int index = this.a.a() - 1; index >= 0; index--) {
                result += j.hash(this.a.a(index, 0)) ^ j.hash(this.a.a(index, 1));
            }
            return result;
        }

        public boolean isEmpty() {
            return this.a.a() == 0;
        }

        public Iterator iterator() {
            // Each call to next on this iterator returns the same j object, now pointing at the
            // following row.
            return new j(this.a);
        }

        public boolean remove(Object obj) {
            int index = indexOf(obj);
            if (index < 0) {
                return false;
            }
            this.a.a(index);
            return true;
        }

        public boolean removeAll(Collection collection) {
            // Works against other entries because j.equals compares by key and value, so any
            // Map.Entry implementation in the collection can match.
            return g.a(iterator(), collection, true);
        }

        public boolean retainAll(Collection collection) {
            return g.a(iterator(), collection, false);
        }

        public int size() {
            return this.a.a();
        }

        /**
         * Copies of the entries, since the iterator hands out one moving entry.
         */
        public Object[] toArray() {
            return toArray(new Object[0]);
        }

        public Object[] toArray(Object[] objArr) {
            ArrayList list = new ArrayList();
            for (int index = 0; index < this.a.a(); index++) {
                // SimpleEntry captures the key and value at this moment, so later changes to the
                // owner do not alter the returned array.
                list.add(new AbstractMap.SimpleEntry(this.a.a(index, 0), this.a.a(index, 1)));
            }
            return list.toArray(objArr);
        }

        /**
         * Iterator that is itself the entry last returned by next.
         */
        static final class j extends g implements Map.Entry {

            j(f owner) {
                super(owner, 0);
            }

            static boolean equal(Object first, Object second) {
                return first == null ? second == null : first.equals(second);
            }

            static int hash(Object obj) {
                return obj == null ? 0 : obj.hashCode();
            }

            public Object next() {
                super.next();
                return this;
            }

            public Object getKey() {
                // next reads the row at c and then increments c, so c - 1 is the row of the entry
                // last returned.
                return this.e.a(this.c - 1, 0);
            }

            public Object getValue() {
                return this.e.a(this.c - 1, 1);
            }

            public Object setValue(Object value) {
                // Writes through to the owner at that row and returns whatever the owner gives
                // back for the replaced value.
                return this.e.a(this.c - 1, value);
            }

            public boolean equals(Object obj) {
                if (!(obj instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) obj;
                return equal(getKey(), entry.getKey()) && equal(getValue(), entry.getValue());
            }

            public int hashCode() {
                return hash(getKey()) ^ hash(getValue());
            }
        }
    }
