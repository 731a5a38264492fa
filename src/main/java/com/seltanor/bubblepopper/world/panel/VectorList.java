/*
 * Stores a jagged two-dimensional collection as a list of inner lists, where the first index picks
 * an inner list and the second an item, so a row must exist before items can be added to it.
 */
package com.seltanor.bubblepopper.world.panel;

import java.util.ArrayList;
import java.util.List;

public class VectorList<T> {
    
    private List<List<T>> lista = new ArrayList<List<T>>();
    
    public List<T> addNewList(){
        this.lista.add(new ArrayList<T>());
        // Returns the empty list just appended, so callers can fill it directly.
        return lista.get(lista.size() - 1);
    }
    
    public void addNewList(List<T> lista2){
        // Keeps the caller's list itself, so later changes to it show here.
        this.lista.add(lista2);
    }
    
    public List<T> getList(int i){
        return this.lista.get(i);
    }
    
    public int getLenght(){
        return this.lista.size();
    }
    
    public void removeAll(){
        this.lista.clear();
    }
    
    public int getLenght(int i){
        return this.lista.get(i).size();
    }
    
    /**
     * Throws IndexOutOfBoundsException unless row i already exists.
     */
    public void addItem(int i, T item){
        this.lista.get(i).add(item);
    }
    
    public T getItem(int i, int j){
        return this.lista.get(i).get(j);
    }
}
