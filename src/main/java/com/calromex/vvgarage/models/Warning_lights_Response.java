/*
 * Holds one warning-light lookup result: a message, a status flag and a details object that splits
 * lights into red, green and yellow lists. Each light entry carries four text fields (en_AU,
 * en_UK, en_US, fr_FR), an icon, an array of possible causes, a tag name and a list of related
 * animation entries. Every field is public and also has a plain getter and setter, so reads and
 * writes through either path hit the same storage. Nothing is validated or copied, and unset
 * references stay null.
 */
package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * Top-level container; code that reads the lights reaches them through getWarning_light_details
 * and then one of the three colour lists.
 */
public class Warning_lights_Response {
    public String message;
    public Warning_light_details warning_light_details;
    /**
     * A primitive, so it reads false when the response never sets it; that cannot be told apart
     * from an explicit false.
     */
    public boolean status;
    /**
     * A non-static inner class, so Java only lets it be created through an enclosing
     * Warning_lights_Response instance, for example outer.new Warning_light_details().
     */
    public class Warning_light_details{
        /**
         * Each colour list is null until assigned; callers must check for null as well as for an
         * empty list before iterating.
         */
        public ArrayList<Red> red;
        public ArrayList<Green> green;

        public ArrayList<Red> getRed() {
            return red;
        }

        public void setRed(ArrayList<Red> red) {
            this.red = red;
        }

        public ArrayList<Green> getGreen() {
            return green;
        }

        public void setGreen(ArrayList<Green> green) {
            this.green = green;
        }

        /**
         * The yellow field these accessors use is declared further down; Java allows a field to be
         * referenced before its declaration inside method bodies.
         */
        public ArrayList<Yellow> getYellow() {
            return yellow;
        }

        public void setYellow(ArrayList<Yellow> yellow) {
            this.yellow = yellow;
        }

        public ArrayList<Yellow> yellow;


    }
    /**
     * Red, Green and Yellow declare the same eight fields with no shared supertype, so any change
     * to one light shape has to be repeated in the other two and handled per type.
     */
    public  class Red{
        public String en_AU;
        public String en_UK;
        public String en_US;
        public String fr_FR;

        public String getEn_AU() {
            return en_AU;
        }

        public void setEn_AU(String en_AU) {
            this.en_AU = en_AU;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        /**
         * Returns the stored array itself, so writing into its elements changes this entry's
         * causes.
         */
        public String[] getPossible_causes() {
            return possible_causes;
        }

        /**
         * Keeps the caller's array reference rather than a copy; later edits to that array show
         * through this entry.
         */
        public void setPossible_causes(String[] possible_causes) {
            this.possible_causes = possible_causes;
        }

        public String getEn_US() {
            return en_US;
        }

        public void setEn_US(String en_US) {
            this.en_US = en_US;
        }

        /**
         * Entries here use the Related_animations inner type, which also needs an enclosing
         * Warning_lights_Response instance to be built.
         */
        public ArrayList<Related_animations> related_animations;
        public String icon;
        public String[] possible_causes;
        public ArrayList<Related_animations> getRelated_animations() {
            return related_animations;
        }

        public void setRelated_animations(ArrayList<Related_animations> related_animations) {
            this.related_animations = related_animations;
        }

        public String tag_name;

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public String getEn_UK() {
            return en_UK;
        }

        public void setEn_UK(String en_UK) {
            this.en_UK = en_UK;
        }

        public String getFr_FR() {
            return fr_FR;
        }

        public void setFr_FR(String fr_FR) {
            this.fr_FR = fr_FR;
        }


    }
    /**
     * Same field set as Red, declared in one block; see Red for the array and list reference
     * rules.
     */
    public  class Green {
        public String en_AU;
        public String en_UK;
        public String en_US;
        public String fr_FR;
        public String icon;
        public String[] possible_causes;
        public ArrayList<Related_animations> related_animations;
        public String tag_name;

        public String getEn_AU() {
            return en_AU;
        }

        public void setEn_AU(String en_AU) {
            this.en_AU = en_AU;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String[] getPossible_causes() {
            return possible_causes;
        }

        public void setPossible_causes(String[] possible_causes) {
            this.possible_causes = possible_causes;
        }

        public String getEn_US() {
            return en_US;
        }

        public void setEn_US(String en_US) {
            this.en_US = en_US;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public ArrayList<Related_animations> getRelated_animations() {
            return related_animations;
        }

        public void setRelated_animations(ArrayList<Related_animations> related_animations) {
            this.related_animations = related_animations;
        }
        public String getEn_UK() {
            return en_UK;
        }

        public void setEn_UK(String en_UK) {
            this.en_UK = en_UK;
        }

        public String getFr_FR() {
            return fr_FR;
        }

        public void setFr_FR(String fr_FR) {
            this.fr_FR = fr_FR;
        }

    }
    /**
     * One media entry linked from a light: a banner image, a plain image, a part id, two separate
     * video address fields (mp4_url and mp4av_url), a title, a single en_US text and a tag name,
     * all stored as given.
     */
    public class Related_animations{
        public String banner_image;

        public String getBanner_image() {
            return banner_image;
        }

        public void setBanner_image(String banner_image) {
            this.banner_image = banner_image;
        }

        public String getPart_id() {
            return part_id;
        }

        public void setPart_id(String part_id) {
            this.part_id = part_id;
        }

        public String part_id;
        public String mp4_url;

        public String getMp4_url() {
            return mp4_url;
        }

        public void setMp4_url(String mp4_url) {
            this.mp4_url = mp4_url;
        }

        public String getEn_US() {
            return en_US;
        }

        public void setEn_US(String en_US) {
            this.en_US = en_US;
        }

        public String getVideo_title() {
            return video_title;
        }

        public void setVideo_title(String video_title) {
            this.video_title = video_title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public String en_US;
        public String video_title;
        public String image;
        public String tag_name;

        public String getMp4av_url() {
            return mp4av_url;
        }

        public void setMp4av_url(String mp4av_url) {
            this.mp4av_url = mp4av_url;
        }

        /**
         * Declared after its accessors; placement has no effect on behaviour.
         */
        public String mp4av_url;



    }
    /**
     * Third light type with the same eight fields as Red and Green; tag_name is declared mid-class
     * but behaves the same.
     */
    public  class Yellow {
        public String en_AU;
        public String en_UK;
        public String en_US;
        public String fr_FR;
        public String icon;
        public String[] possible_causes;
        public ArrayList<Related_animations> related_animations;

        public String getEn_AU() {
            return en_AU;
        }

        public void setEn_AU(String en_AU) {
            this.en_AU = en_AU;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String[] getPossible_causes() {
            return possible_causes;
        }

        public void setPossible_causes(String[] possible_causes) {
            this.possible_causes = possible_causes;
        }

        public String getEn_US() {
            return en_US;
        }

        public void setEn_US(String en_US) {
            this.en_US = en_US;
        }

        public ArrayList<Related_animations> getRelated_animations() {
            return related_animations;
        }

        public void setRelated_animations(ArrayList<Related_animations> related_animations) {
            this.related_animations = related_animations;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public String tag_name;

        public String getEn_UK() {
            return en_UK;
        }

        public void setEn_UK(String en_UK) {
            this.en_UK = en_UK;
        }

        public String getFr_FR() {
            return fr_FR;
        }

        public void setFr_FR(String fr_FR) {
            this.fr_FR = fr_FR;
        }


    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Warning_light_details getWarning_light_details() {
        return warning_light_details;
    }

    public void setWarning_light_details(Warning_light_details warning_light_details) {
        this.warning_light_details = warning_light_details;
    }

    /**
     * Boolean getter follows the isX naming form rather than getStatus.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
