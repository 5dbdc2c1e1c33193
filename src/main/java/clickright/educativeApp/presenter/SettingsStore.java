package clickright.educativeApp.presenter;

public class SettingsStore {

    public void setBoolean(String key, boolean value) {
        f.c.a.a.a().b(key, value);
    }

    public boolean getBoolean(String key) {
        return (Boolean) f.c.a.a.a().a(key, Boolean.valueOf(false));
    }

    public int getInt(String key) {
        return (Integer) f.c.a.a.a().a(key, Integer.valueOf(0));
    }

    public String getString(String key) {
        return (String) f.c.a.a.a().a(key, "");
    }

    public void setString(String key, String value) {
        f.c.a.a.a().b(key, value);
    }

    public void setInt(String key, int value) {
        f.c.a.a.a().b(key, value);
    }

    public boolean contains(String key) {
        return f.c.a.a.a().a(key);
    }
}
