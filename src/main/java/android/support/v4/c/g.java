package android.support.v4.c;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

    /**
     * Iterator over one column of the owning f (offset 0 the keys, 1 the values); remove goes
     * through the owner.
     */
    class g implements Iterator {
        final int a;
        int b;
        int c;
        boolean d = false;
        final f e;

        g(f owner, int offset) {
            this.e = owner;
            this.a = offset;
            this.b = owner.a();
        }

        public boolean hasNext() {
            return this.c < this.b;
        }

        public Object next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            Object obj = this.e.a(this.c, this.a);
            this.c++;
            this.d = true;
            return obj;
        }

        /**
         * Removes the entry last returned; the index steps back so the next entry is not skipped.
         */
        public void remove() {
            if (!this.d) {
                throw new IllegalStateException();
            }
            this.c--;
            this.b--;
            this.d = false;
            this.e.a(this.c);
        }

        /**
         * Removes through the iterator each element whose presence in the collection equals
         * contained; true when anything was removed.
         */
        static boolean a(Iterator it, Collection collection, boolean contained) {
            boolean changed = false;
            while (it.hasNext()) {
                if (collection.contains(it.next()) == contained) {
                    it.remove();
                    changed = true;
                }
            }
            return changed;
        }
    }
