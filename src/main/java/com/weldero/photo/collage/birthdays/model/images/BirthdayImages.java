/*
 * Holds one group's list of image URLs; the getter returns the stored list itself, not a copy.
 */
package com.weldero.photo.collage.birthdays.model.images;

import java.util.List;

/**
 * One group of birthday.json: {"images": ["http://.../small/1.jpg", ...]}. The URLs are the
 * small thumbs; the full-size card is the same URL with "small" replaced by "full".
 */
public class BirthdayImages {
    private List<String> images;

    public BirthdayImages(List<String> images) {
        this.images = images;
    }

    public List<String> getImages() {
        return images;
    }
}
