/*
 * Callback for FetchOnlineData. It is called only after a fetch, save and parse have all
 * succeeded.
 */
package com.weldero.photo.collage.util;

import com.weldero.photo.collage.birthdays.model.images.BirthdayImages;

import java.util.ArrayList;

/**
 * Called on the main thread by FetchOnlineData once the card groups have been fetched and parsed.
 */
public interface AvailableBirthdayList {
    void onDataAvailable(ArrayList<BirthdayImages> images);
}
