/*
 * Implements MetaDataInterface by storing a track's tags, rating, and start and end places as file
 * tags through the external openmeta command. Places are kept as prefixed key:value tags such as
 * startLoc:, startLoc_country: and startLoc_code:, while plain tags are any other token. Every
 * read runs the tool with -t or -r and parses its text output with regular expressions. Every
 * write runs it with -s and passes the full tag set, so writing one place first reads the other
 * place and the tags in order to keep them. A failing command gives -1, null or an empty Place,
 * depending on the method.
 */
package com.lorsarix.columbusviewer.openmeta;

import com.lorsarix.columbusviewer.metadata.MetaDataInterface;
import com.lorsarix.geonames.base.Place;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OpenMetaManager implements MetaDataInterface {

    private static String FROM_LOCATION = "startLoc:";
    private static String FROM_COUNTRY = "startLoc_country:";
    private static String FROM_CODE = "startLoc_code:";
    private static String TO_LOCATION = "endLoc:";
    private static String TO_COUNTRY = "endLoc_country:";
    private static String TO_CODE = "endLoc_code:";
    private OpenMetaSystemCall openmeta = new OpenMetaSystemCall();

    @Override
    public double getRating(File file) {
        // A nonzero exit code means the rating could not be read, and the method gives -1.
        int returnCode = openmeta.call("-r", file);

        if (returnCode != 0) {
            return -1;
        }

        String output = openmeta.getOutput();
        // Takes the leading number of the output, e.g. output starting "3.5" gives 3.5; output
        // that starts with neither a digit nor a dot gives -1.
        Pattern ratingPattern = Pattern.compile("^[0-9.]+");
        Matcher matcher = ratingPattern.matcher(output);

        if (matcher.find()) {
            return Double.parseDouble(matcher.group(0));
        }

        return -1;
    }

    @Override
    public int setRating(double rating, File file) {
        // Returns the tool's exit code, which the readers here treat as success only when it is 0.
        return openmeta.call(Arrays.asList("-r", String.valueOf(rating)), file);
    }

    /**
     * Name, country and code become three separate tags with the start prefixes, e.g.
     * startLoc:Paris, startLoc_country:France and startLoc_code:FR.
     */
    private List<String> fromPlaceToTags(Place location) {
        return Arrays.asList(
                FROM_LOCATION + location.getName(),
                FROM_COUNTRY + location.getCountry(),
                FROM_CODE + location.getCountryCode());
    }

    private List<String> endPlaceToTags(Place location) {
        return Arrays.asList(
                TO_LOCATION + location.getName(),
                TO_COUNTRY + location.getCountry(),
                TO_CODE + location.getCountryCode());
    }

    /**
     * A tag counts as key:value when it begins with letters or underscores followed by a colon, so
     * startLoc_code:FR matches but 12:30 and plain words do not.
     */
    private boolean isKeyPair(String tag) {
        final Pattern keyPairPattern = Pattern.compile("^[a-zA-Z_]+:");
        Matcher matcher = keyPairPattern.matcher(tag);
        return matcher.find();
    }

    @Override
    public ArrayList<String> getTags(File file) {
        int returnCode = openmeta.call("-t", file);

        if (returnCode != 0) {
            // null, not an empty list, signals that the tool failed.
            return null;
        }

        String output = openmeta.getOutput();

        // A token is either a double-quoted string, whose content is group 1, or a run without
        // spaces or newlines, which is group 2; so "my tag" stays one tag.
        Pattern tagPattern = Pattern.compile("(?:\"([^\"]+)\")|(?:([^\n ]+))");
        Matcher matcher = tagPattern.matcher(output);

        // skip key:value tags and the file path itself
        ArrayList<String> tags = new ArrayList<String>();
        while (matcher.find()) {
            String o;
            // Only one of the two groups takes part in each match.
            if (matcher.group(1) == null) {
                o = matcher.group(2);
            } else {
                o = matcher.group(1);
            }
            if (!isKeyPair(o) && !o.equals(file.getAbsolutePath())) {
                tags.add(o);
            }
        }
        return tags;
    }

    @Override
    public int setTags(Place fromPlace, Place endPlace, ArrayList<String> tags, File file) {
        List<String> arguments = new ArrayList<String>();
        // The order is -s, then the place tags, then the plain tags; each is passed as one
        // argument, so names with spaces need no quoting.
        arguments.add("-s");

        // An empty place adds no tags, so it is not stored.
        if (!fromPlace.isEmpty()) {
            arguments.addAll(fromPlaceToTags(fromPlace));
        }

        if (!endPlace.isEmpty()) {
            arguments.addAll(endPlaceToTags(endPlace));
        }

        // tags are null where the tool could not read them (getTags)
        if (tags != null) {
            for (String s : tags) {
                // Empty strings are skipped so that no blank tag is passed.
                if (!s.isEmpty()) {
                    arguments.add(s);
                }
            }
        }

        return openmeta.call(arguments, file);
    }

    @Override
    public Place getStartPlace(File file) {
        return getLocation(file, FROM_LOCATION, FROM_COUNTRY, FROM_CODE);
    }

    @Override
    public Place getEndPlace(File file) {
        return getLocation(file, TO_LOCATION, TO_COUNTRY, TO_CODE);
    }

    private Place getLocation(File file, String from_key, String country_key, String code_key) {
        // Lists the tags again on each place read, so getStartPlace and getEndPlace each start
        // their own process.
        int returnCode = openmeta.call("-t", file);

        if (returnCode != 0) {
            return new Place();
        }

        String output = openmeta.getOutput();

        // Each key matches quoted or bare, e.g. endLoc:Rome puts Rome in group 2, and "endLoc:New
        // York" puts New York in group 1. startLoc: is not a substring of startLoc_country:, so
        // one key never matches another key's tag.
        Pattern fromPattern = Pattern.compile("(?:\"" + from_key + "([^\"]+)\")|(?:" + from_key + "([^\n ]+))");
        Matcher fromMatcher = fromPattern.matcher(output);

        Pattern countryPattern = Pattern.compile("(?:\"" + country_key + "([^\"]+)\")|(?:" + country_key + "([^\n ]+))");
        Matcher countryMatcher = countryPattern.matcher(output);

        Pattern codePattern = Pattern.compile("(?:\"" + code_key + "([^\"]+)\")|(?:" + code_key + "([^\n ]+))");
        Matcher codeMatcher = codePattern.matcher(output);


        // All three parts must be present; if any is missing, the place is returned as empty.
        if (fromMatcher.find() && countryMatcher.find() && codeMatcher.find()) {
            final String from;
            if (fromMatcher.group(1) == null) {
                from = fromMatcher.group(2);
            } else {
                from = fromMatcher.group(1);
            }

            final String country;
            if (countryMatcher.group(1) == null) {
                country = countryMatcher.group(2);
            } else {
                country = countryMatcher.group(1);
            }

            final String code;
            if (codeMatcher.group(1) == null) {
                code = codeMatcher.group(2);
            } else {
                code = codeMatcher.group(1);
            }


            return new Place(from, country, code);
        }

        return new Place();
    }

    @Override
    public void setStartPlace(File file, Place place) {
        // Reads the end place and the tags first so that the full set passed to setTags keeps
        // them.
        Place endPlace = getEndPlace(file);
        ArrayList<String> tags = getTags(file);
        setTags(place, endPlace, tags, file);
    }

    @Override
    public void setEndPlace(File file, Place place) {
        Place startPlace = getStartPlace(file);
        ArrayList<String> tags = getTags(file);
        setTags(startPlace, place, tags, file);
    }

    /**
     * No state is cached, because every getter and setter calls the tool directly.
     */
    @Override
    public void read() {
    }

    @Override
    public void write() {
    }
}
