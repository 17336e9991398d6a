/*
 * Stores a favorite channel's id, name, call sign and tuner position for concrete subclasses,
 * which add only visitor dispatch. Its abstract nested builder gathers the four values, and each
 * subclass builder turns them into its own type in build().
 */
package com.att.android.uverse.model.favorite;

public abstract class FavoriteChannelData extends FavoriteChannel {


    private int id;
    private String name;
    private String callSign;
    private int tunerPosition;

    FavoriteChannelData(int id, String name, String callSign, int tunerPosition) {
        this.id = id;
        this.name = name;
        this.callSign = callSign;
        this.tunerPosition = tunerPosition;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getCallSign() {
        return callSign;
    }

    @Override
    public int getTunerPosition() {
        return tunerPosition;
    }


    /**
     * Fields are package-private so subclass builders can read them in build(). The setters return
     * this base type, so a chain ends with the concrete builder's build().
     */
    public abstract static class FavoriteChannelDataBuilder {
        int id;
        String name;
        String callSign;
        int tunerPosition;



        public FavoriteChannelDataBuilder setId(final int id) {
            this.id = id;
            return this;
        }

        public FavoriteChannelDataBuilder setName(final String name) {
            this.name = name;
            return this;
        }

        public FavoriteChannelDataBuilder setCallSign(final String callSign) {
            this.callSign = callSign;
            return this;
        }

        public FavoriteChannelDataBuilder setTunerPosition(final int tunerPosition) {
            this.tunerPosition = tunerPosition;
            return this;
        }


        abstract public FavoriteChannelData build();



    }
}
