package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * Stand-in for Realm's query (the library ships only as an AAR): conditions on field values,
 * read by reflection, all applied when the results are asked for; distinct keeps the first
 * object of each value of its field, after the conditions.
 */
public class RealmQuery<E> {
    private final List<E> objects;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private String distinctField;

    RealmQuery(List<E> objects) {
        this.objects = objects;
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        conditions.add(o -> {
            Object v = Realm.fieldValue(o, fieldName);
            if (v == null || value == null) {
                return v == value;
            }
            return casing == Case.INSENSITIVE ? v.toString().equalsIgnoreCase(value) : v.toString().equals(value);
        });
        return this;
    }

    /** '*' matches any run of characters and '?' one character; case-sensitive. */
    public RealmQuery<E> like(String fieldName, String value) {
        StringBuilder regex = new StringBuilder();
        for (String part : value.split("((?<=[*?])|(?=[*?]))")) {
            regex.append(part.equals("*") ? ".*" : part.equals("?") ? "." : Pattern.quote(part));
        }
        Pattern pattern = Pattern.compile(regex.toString(), Pattern.DOTALL);
        conditions.add(o -> {
            Object v = Realm.fieldValue(o, fieldName);
            return v != null && pattern.matcher(v.toString()).matches();
        });
        return this;
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        List<String> allowed = Arrays.asList(values);
        conditions.add(o -> {
            Object v = Realm.fieldValue(o, fieldName);
            return allowed.contains(v == null ? null : v.toString());
        });
        return this;
    }

    public RealmQuery<E> distinct(String fieldName) {
        distinctField = fieldName;
        return this;
    }

    public long count() {
        return findAll().size();
    }

    /**
     * Results are a fixed list, and field names are checked only when an object is tested, so a
     * wrong name on an empty table passes; Realm gives live results and rejects a wrong name when
     * the condition is added.
     */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        Set<Object> seen = new HashSet<>();
        for (E object : objects) {
            if (conditions.stream().allMatch(c -> c.test(object))
                    && (distinctField == null || seen.add(Objects.toString(Realm.fieldValue(object, distinctField), null)))) {
                found.add(object);
            }
        }
        return new RealmResults<>(found);
    }

    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }
}
