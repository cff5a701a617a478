/*
 * Keeps an ordered list of PaperItem entries behind the List interface, storing them in an
 * ArrayList, and adds in-place filters that drop Paper entries by level or by language. Each
 * filter walks the list with one iterator and removes matches through it. Entries that are not
 * Paper, such as PaperTitle headings, pass through every filter untouched. The copy constructor
 * gives callers a separate list to filter, so one source can be narrowed in two different ways.
 */
package com.galralio.leavingCertPapers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class Papers implements List<PaperItem> {

    /**
     * Backing store that the delegating methods forward to and that the filter methods below
     * change in place.
     */
    private List<PaperItem> list;

    public Papers() {
        list = new ArrayList<PaperItem>();
    }

    public Papers(Papers orig){
        // Copies the references into a fresh ArrayList, so removing entries from this list leaves
        // orig's list as it was, while the PaperItem objects themselves are shared by both.
        list = new ArrayList<PaperItem>(orig.list);
    }

    public PaperItem get(int location) {
        return list.get(location);
    }

    public boolean add(PaperItem object) {
        return list.add(object);
    }

    public int size(){
        return list.size();
    }

    public Iterator<PaperItem> iterator(){
        return list.iterator();
    }

    /**
     * Removes each Paper whose level equals HIGHER. Removal goes through the iterator because
     * removing through list during the walk would make the next iterator step throw
     * ConcurrentModificationException. A Paper whose getLevel() returns null makes equals throw a
     * NullPointerException here.
     */
    public void removeHigher(){
        Iterator<PaperItem> iter = list.iterator();

        while (iter.hasNext()) {

            PaperItem paperItem = iter.next();
            if(paperItem instanceof Paper){
                Paper paper = (Paper)paperItem;

                if (paper.getLevel().equals(LeavingCertPapersApp.HIGHER)) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Same walk as removeHigher, matching ORDINARY; each entry is checked once, so [Higher,
     * Ordinary, Ordinary] ends as [Higher].
     */
    public void removeOrdinary(){
        Iterator<PaperItem> iter = list.iterator();

        while (iter.hasNext()) {

            PaperItem paperItem = iter.next();
            if(paperItem instanceof Paper){
                Paper paper = (Paper)paperItem;

                if (paper.getLevel().equals(LeavingCertPapersApp.ORDINARY)) {
                    iter.remove();
                }
            }

        }
    }

    /**
     * Same walk, matching FOUNDATION; papers at any other level, including REGULAR, stay.
     */
    public void removeFoundation(){
        Iterator<PaperItem> iter = list.iterator();

        while (iter.hasNext()) {
            PaperItem paperItem = iter.next();

            if(paperItem instanceof Paper) {
                Paper paper = (Paper) paperItem;

                if (paper.getLevel().equals(LeavingCertPapersApp.FOUNDATION)) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Removes Paper entries whose language equals IRISH; a paper whose language is neither IRISH
     * nor ENGLISH survives both this and removeEnglish.
     */
    public void removeIrish(){
        Iterator<PaperItem> iter = list.iterator();

        while (iter.hasNext()) {
            PaperItem paperItem = iter.next();

            if(paperItem instanceof Paper){
                Paper paper = (Paper) paperItem;

                if (paper.getLanguage().equals(LeavingCertPapersApp.IRISH)) {
                    iter.remove();
                }
            }

        }
    }

    /**
     * Mirror of removeIrish for ENGLISH; the activity applies the two to separate copies, not one
     * after the other.
     */
    public void removeEnglish(){
        Iterator<PaperItem> iter = list.iterator();

        while (iter.hasNext()) {
            PaperItem paperItem = iter.next();

            if(paperItem instanceof Paper){
                Paper paper = (Paper) paperItem;

                if (paper.getLanguage().equals(LeavingCertPapersApp.ENGLISH)) {
                    iter.remove();
                }
            }

        }
    }

    @Override
    public void add(int location, PaperItem object) {
    }

    @Override
    public boolean addAll(Collection<? extends PaperItem> collection) {
        list.addAll(collection);
        return true;
    }

    @Override
    public boolean addAll(int location, Collection<? extends PaperItem> collection) {
        return false;
    }

    @Override
    public void clear() {
        list.clear();
    }

    @Override
    public boolean contains(Object object) {
        return false;
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return false;
    }



    @Override
    public int indexOf(Object object) {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    public int lastIndexOf(Object object) {
        return 0;
    }

    @Override
    public ListIterator<PaperItem> listIterator() {
        return null;
    }

    @Override
    public ListIterator<PaperItem> listIterator(int location) {
        return null;
    }

    @Override
    public PaperItem remove(int location) {
        return list.remove(location);
    }

    @Override
    public boolean remove(Object object) {
        return list.remove(object);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        return list.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        return false;
    }

    @Override
    public PaperItem set(int location, PaperItem object) {
        list.set(location, object);
        return object;
    }

    @Override
    public List<PaperItem> subList(int start, int end) {
        return null;
    }

    @Override
    public Object[] toArray() {
        return null;
    }

    @Override
    public <T> T[] toArray(T[] array) {
        return null;
    }




}
