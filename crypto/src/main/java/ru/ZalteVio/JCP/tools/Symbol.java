/*
 * Interns strings as Symbol objects: two parallel vectors keep each name and its Symbol at the
 * same index, so equal names always yield the same instance.
 */
package ru.ZalteVio.JCP.tools;

import java.util.Vector;

public class Symbol extends InternedValue {

    private static final Vector names = new Vector(16); //the values to be interned
    private static final Vector instances = new Vector(16); //one instance of class per interned value

    private Symbol() {}

    public static Symbol intern(String name) {

        // Locking names guards both vectors, so lookup and append happen together and two threads
        // cannot add the same name twice.
        synchronized (names) {
            int ind = indexOf(name);
            if(ind == -1) {
                ind = names.size();
                names.add(name);
                instances.add( new Symbol() );
            }
            return (Symbol) instances.elementAt(ind);
        }
    }

    private static int indexOf(String name) {
        int ind = -1;

        for (int i=0; i<names.size(); i++){
            if(names.elementAt(i).equals(name)){
                ind = i; break;
            }
        }

        return ind;
    }

}
