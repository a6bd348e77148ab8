package com.mivorio.dev184849.app330001;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * Pager adapter backed by a cursor with an _id column. It records each fragment's row id so
 * getItemPosition can report items after the data changes.
 */
public abstract class CursorPagerAdapter extends FragmentPagerAdapter {
    protected Context context;
    protected Cursor cursor;
    protected boolean cursorValid;
    protected int idColumn;
    protected HashMap objectIds = new HashMap();
    protected SparseIntArray positionIds;

    public abstract Fragment createFragment(Cursor cursor);

    public CursorPagerAdapter(Context context, FragmentManager fm, Cursor cursor) {
        super(fm);

        boolean cursorPresent = cursor != null;
        this.cursor = cursor;
        cursorValid = cursorPresent;
        this.context = context;
        // Throws if a non-null cursor lacks "_id"; -1 when there is no cursor.
        idColumn = cursorPresent ? cursor.getColumnIndexOrThrow("_id") : -1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Drops the id so the map stops referencing destroyed fragments.
        objectIds.remove(object);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        int count = cursorValid ? cursor.getCount() : 0;

        return count;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment item = null;

        if (cursorValid) {
            cursor.moveToPosition(position);
            item = createFragment(cursor);
        }

        return item;
    }

    @Override
    public long getItemId(int position) {
        long id = 0;

        // Falls back to the position-based id when the cursor is invalid or the position is out of
        // range.
        if (!cursorValid || !cursor.moveToPosition(position)) {
            return super.getItemId(position);
        }
        else {
            id = cursor.getInt(idColumn);
        }

        return id;
    }

    @Override
    public int getItemPosition(Object object) {
        // Unknown objects, and every object while positionIds is unset, are destroyed and recreated.
        int position = POSITION_NONE;
        Integer id = (Integer) objectIds.get(object);
        if ((id != null) && (positionIds != null)) {
            // Ids absent from positionIds also map to POSITION_NONE.
            position = positionIds.get(id, POSITION_NONE);
        }

        return position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Requires a valid cursor and an in-range position; otherwise it throws instead of
        // creating a fragment.
        if (!cursorValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }

        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        // Get the id for the object to be created for the position
        int id = cursor.getInt(idColumn);

        // Retrieve the object from the backing adapter
        Object object = super.instantiateItem(container, position);

        // We need to store the object's identifier corresponding to position, in order to
        // return an appropriate value from getItemPosition() should the cursor position of
        // the item change.

        objectIds.put(object, Integer.valueOf(id));

        return object;
    }
}
