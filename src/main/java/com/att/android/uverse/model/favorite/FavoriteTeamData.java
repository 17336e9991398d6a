/*
 * Holds a team favorite's name, name id, image URL and title behind read-only getters, created
 * only through the nested Builder because the constructor is private. Its hash code is the name
 * id, which the inherited hash-comparing equals then uses, so two teams match exactly when their
 * name ids match.
 */
package com.att.android.uverse.model.favorite;

public class FavoriteTeamData extends FavoriteTeam {

    private int _nameId;
    private String _name;
    private String _imageUrl;
    private String _title;

    private FavoriteTeamData(String name, int nameId, String imageUrl, String title) {
        _name = name;
        _nameId = nameId;
        _imageUrl = imageUrl;
        _title = title;
    }

    @Override
    public int getNameId() {
        return _nameId;
    }

    public String getName() {
        return _name;
    }

    @Override
    public String getImageUrl() {
        return _imageUrl;
    }

    @Override
    public String getTitle() {
        return _title;
    }

    @Override
    public int hashCode() {
        return _nameId;
    }

    public static class Builder {
        private String _name;
        private int _nameId;
        private String _imageUrl;

        private String _title;

        public Builder() {
        }

        public Builder setName(String name) {
            _name = name;
            return this;
        }

        public Builder setNameId(int nameId) {
            _nameId = nameId;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            _imageUrl = imageUrl;
            return this;
        }

        /**
         * Returns nothing, so it cannot be chained with the other setters; call it as a separate
         * statement before build.
         */
        public void setTitle(String title) {
            _title = title;
        }

        /**
         * Any field never set reaches the object as null, or 0 for the name id.
         */
        public FavoriteTeamData build() {
            return new FavoriteTeamData(_name, _nameId, _imageUrl, _title);
        }
    }
}
