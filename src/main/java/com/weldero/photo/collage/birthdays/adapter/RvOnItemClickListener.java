/*
 * Callback that ThumbImageViewAdapter calls with a tapped card's URL.
 */
package com.weldero.photo.collage.birthdays.adapter;

/**
 * Told the URL of the card the user tapped.
 */
public interface RvOnItemClickListener {
    void rvOnItemClick(String value);
}
