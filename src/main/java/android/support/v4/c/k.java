/*
 * Presents the owner's value column as a Collection. contains and remove look up a value's index
 * through the owner, and remove then deletes the whole row at that index, key included. Bulk
 * removal and retention use g's shared loop over an iterator on column 1.
 */
package android.support.v4.c;

import java.util.Collection;
import java.util.Iterator;

    /**
     * Value view of the owning f: it reads and removes through the owner, and adding is
     * unsupported because a value alone has no key.
     */
    final class k implements Collection {
        final f a;

        k(f owner) {
            this.a = owner;
        }

        public boolean add(Object obj) {
            throw new UnsupportedOperationException();
        }

        public boolean addAll(Collection collection) {
            throw new UnsupportedOperationException();
        }

        public void clear() {
            this.a.c();
        }

        public boolean contains(Object obj) {
            // A negative index means no row holds an equal value.
            return this.a.b(obj) >= 0;
        }

        public boolean containsAll(Collection collection) {
            for (Object next : collection) {
                if (!contains(next)) {
                    return false;
                }
            }
            return true;
        }

        public boolean isEmpty() {
            return this.a.a() == 0;
        }

        public Iterator iterator() {
            // Offset 1 makes the iterator read the value column.
            return new g(this.a, 1);
        }

        public boolean remove(Object obj) {
            int index = this.a.b(obj);
            if (index < 0) {
                return false;
            }
            // Deleting the row drops the key paired with this value as well.
            this.a.a(index);
            return true;
        }

        public boolean removeAll(Collection collection) {
            // Passing true removes the values that the collection contains; retainAll passes false
            // and removes the values it lacks.
            return g.a(iterator(), collection, true);
        }

        public boolean retainAll(Collection collection) {
            return g.a(iterator(), collection, false);
        }

        public int size() {
            return this.a.a();
        }

        public Object[] toArray() {
            return this.a.b(1);
        }

        public Object[] toArray(Object[] objArr) {
            return this.a.a(objArr, 1);
        }
    }
