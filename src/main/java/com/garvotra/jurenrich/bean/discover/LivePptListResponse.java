/*
 * Parses the data of a reply into a list of slide decks, keeping an empty list whenever the data
 * parses to nothing. parseChild overrides BaseResponse's hook and returns the same object, so the
 * list is read afterwards through getPptBeanList.
 */
package com.garvotra.jurenrich.bean.discover;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvotra.jurenrich.bean.BaseResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's slide decks of /getPptList, a JSON array of PptBean. The list is never null.
 */
public class LivePptListResponse extends BaseResponse {

    private List<PptBean> pptBeanList = new ArrayList<>();

    public List<PptBean> getPptBeanList() {
        return pptBeanList;
    }

    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the element type PptBean. A bare List.class would
        // lose it to erasure, and Gson would then build maps instead of PptBean objects.
        Type listType = new TypeToken<List<PptBean>>() {}.getType();
        List<PptBean> list = gson.fromJson(data, listType);
        // Gson returns null for empty or "null" data; keeping the earlier list then preserves the
        // never-null rule.
        if (list != null) {
            pptBeanList = list;
        }
        return this;
    }

    /**
     * One slide deck; images holds the page image URLs separated by ",".
     */
    public static class PptBean {
        private String id;
        private String title;
        private String images;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImages() {
            return images;
        }

        @Override
        public String toString() {
            return "PptBean{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", images='" + images + '\'' +
                    '}';
        }
    }
}
