/*
 * Set view over the elements an f reports through a(Object) and a(int, 0). Queries, removal and
 * clearing are forwarded to the owner's abstract methods, and bulk operations go through f's
 * static helpers on the Map from b(). Additions are rejected.
 */
package android.support.v4.c;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

    final class i implements Set {
        final f a;

        i(f owner) {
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
            return this.a.a(obj) >= 0;
        }

        public boolean containsAll(Collection collection) {
            return f.a(this.a.b(), collection);
        }

        public boolean equals(Object obj) {
            return f.a(this, obj);
        }

        /**
         * Sums element hash codes, counting null as 0, which is the Set.hashCode contract, so
         * equal sets built on other classes hash alike.
         */
        public int hashCode() {
            int result = 0;
            for (int index = this.a.a() - 1; index >= 0; index--) {
                Object object = this.a.a(index, 0);
                result = (object == null ? 0 : object.hashCode()) + result;
            }
            return result;
        }

        public boolean isEmpty() {
            return this.a.a() == 0;
        }

        public Iterator iterator() {
            return new g(this.a, 0);
        }

        /**
         * The owner's a(Object) gives a negative index for an absent element, so nothing changes
         * and false is returned; otherwise the entry at that index is removed through a(int).
         */
        public boolean remove(Object obj) {
            int index = this.a.a(obj);
            if (index < 0) {
                return false;
            }
            this.a.a(index);
            return true;
        }

        public boolean removeAll(Collection collection) {
            return f.b(this.a.b(), collection);
        }

        public boolean retainAll(Collection collection) {
            return f.c(this.a.b(), collection);
        }

        public int size() {
            return this.a.a();
        }

        public Object[] toArray() {
            return this.a.b(0);
        }

        public Object[] toArray(Object[] objArr) {
            return this.a.a(objArr, 0);
        }
    }
