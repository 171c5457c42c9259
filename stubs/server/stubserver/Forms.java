/*
 * Part of the backend stand-in (stubs/server), part 4: the PDF forms of the practices.
 *
 * The site's forms are data files of the server: stubs/server/forms/NAME.pdf, a small PDF made with
 * PDFBox, and NAME.json beside it, the form as the app's PdfForm reads it (its pages with their
 * fields: PdfFormPage, PdfFormField, PdfFormFieldDefinition, PdfFormFieldIO) and "file", the
 * name of the PDF. The folder is read from the system property stubserver.data (default
 * "stubs/server", from the repository's root). Each PDF is kept under a URN of table "phrFiles"
 * (Records) and served at GET /pdfform/getfile?fileUrn=URN.
 *
 * Kept in the store:
 *  - table "pdfForms" (id field "uniqueId"): the forms of each practice, the app's PdfForm with its
 *    practiceId; a practice gets its own copy of every site form the first time its forms are asked
 *    for (sign-in, GET /pdfform, the assigned forms);
 *  - table "pdfFormGroups": the form groups ({"id","name"}: 1 prescription, 2 bill, 3 advance receipt);
 *  - table "userPdfForms": the app's UserPdfForm, the forms a member of a practice's team uses:
 *    every form of the practice, and its first prescription form as the default, until the
 *    practice assigns others (POST /pdfform/assignpdfforms);
 *  - table "userDefaultForms": the app's UserDefaultForm, a member's default form of each group.
 *
 * The widgets a form's field may name (PdfFormFieldIO.widgetId, its first input mode 4) are a data
 * file too, stubs/server/widgets.json: the site's widget groups, each widget with its type and its
 * "datagroup" (the app's Datagroup: options, dictionary references, sub-fields), sent with every
 * sign-in as the app's WidgetGroup, each widget's datagroup Base64-encoded (WidgetDefinitionEncoded),
 * with the units the widgets measure and count in (the app's Unit).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class Forms {
    static final int GROUP_PRESCRIPTION = 1;
    private static final String[][] GROUPS = {{"1", "Prescription"}, {"2", "Bill"}, {"3", "Advance receipt"}};

    private Forms() {
    }

    /** The folder of the server's data files. */
    static Path dataDir() {
        return Paths.get(System.getProperty("stubserver.data", "stubs/server"));
    }

    static String readData(String name) {
        try {
            return new String(Files.readAllBytes(dataDir().resolve(name)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("The server's data file " + dataDir().resolve(name) + " cannot be read", e);
        }
    }

    static Store.Table forms(Store store) {
        return store.table("pdfForms", "uniqueId");
    }

    static Store.Table groups(Store store) {
        return store.table("pdfFormGroups");
    }

    /** The site's forms (read from the data files once, their PDFs kept under their URNs). */
    static List<JsonObject> siteForms(Store store) {
        Store.Table site = store.table("siteForms");
        if (site.size() == 0) {
            List<Path> files = new ArrayList<>();
            try (DirectoryStream<Path> dir = Files.newDirectoryStream(dataDir().resolve("forms"), "*.json")) {
                dir.forEach(files::add);
            } catch (IOException e) {
                throw new UncheckedIOException("The server's forms cannot be read from " + dataDir().resolve("forms"), e);
            }
            files.sort(null);
            for (Path json : files) {
                JsonObject form = Json.parse(readData("forms/" + json.getFileName())).getAsJsonObject();
                String pdf = Json.str(form, "file");
                form.remove("file");
                byte[] data;
                try {
                    data = Files.readAllBytes(json.resolveSibling(pdf));
                } catch (IOException e) {
                    throw new UncheckedIOException("The form file " + json.resolveSibling(pdf) + " cannot be read", e);
                }
                String urn = Records.fileUrn("ZalsaVioPdfForm", 0, pdf, "application/pdf");
                Records.putFile(store, urn, "application/pdf", pdf, data, 0, "");
                form.addProperty("formUrn", urn);
                site.insert(form);
            }
            for (String[] g : GROUPS) {
                JsonObject group = new JsonObject();
                group.addProperty("id", Integer.parseInt(g[0]));
                group.addProperty("name", g[1]);
                groups(store).put(Integer.parseInt(g[0]), group);
            }
        }
        return new ArrayList<>(site.all());
    }

    /** The forms of a practice, deleted ones too; a practice without forms gets a copy of the site's. */
    static List<JsonObject> ofPractice(Store store, int practiceId) {
        List<JsonObject> forms = forms(store).where(f -> Json.integer(f, "practiceId") == practiceId);
        if (forms.isEmpty() && Practices.practiceRows(store).get(practiceId) != null) {
            for (JsonObject siteForm : siteForms(store)) {
                JsonObject form = siteForm.deepCopy();
                form.remove("id");
                form.addProperty("practiceId", practiceId);
                form.addProperty("lastUpdatedTime", Json.now());
                forms.add(forms(store).insert(form));
            }
        }
        return forms;
    }

    static List<JsonObject> liveOfPractice(Store store, int practiceId) {
        List<JsonObject> live = new ArrayList<>();
        for (JsonObject f : ofPractice(store, practiceId)) {
            if (!Json.bool(f, "deletedFlag")) {
                live.add(f);
            }
        }
        return live;
    }

    /** The PdfFormGroup of a group, with the given forms of that group. */
    static JsonObject group(Store store, int groupId, int practiceId, List<JsonObject> forms) {
        siteForms(store);
        JsonObject row = groups(store).get(groupId);
        JsonObject group = new JsonObject();
        group.addProperty("id", groupId);
        group.addProperty("name", row == null ? "" : Json.str(row, "name"));
        group.addProperty("practiceId", practiceId);
        JsonArray list = new JsonArray();
        for (JsonObject f : forms) {
            if (Json.integer(f, "formGroupId") == groupId) {
                list.add(Json.copy(f));
            }
        }
        group.add("pdfForms", list);
        return group;
    }

    /** The forms a member of a practice uses (UserPdfForm): all of the practice's until it assigns others. */
    static JsonObject userPdfForm(Store store, int practiceId, int userId) {
        Store.Table table = store.table("userPdfForms");
        JsonObject row = table.first(f -> Json.integer(f, "practiceId") == practiceId && Json.integer(f, "userId") == userId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("practiceId", practiceId);
            JsonArray assigned = new JsonArray();
            int defaultId = 0;
            for (JsonObject f : liveOfPractice(store, practiceId)) {
                assigned.add(Json.integer(f, "uniqueId"));
                if (defaultId == 0 && Json.integer(f, "formGroupId") == GROUP_PRESCRIPTION) {
                    defaultId = Json.integer(f, "uniqueId");
                }
            }
            row.add("assignedPdfForms", assigned);
            row.add("unassignedPdfForms", new JsonArray());
            row.addProperty("defaultPdfFormId", defaultId);
            table.insert(row);
        }
        return row;
    }

    /** A member's default form of each group the practice has forms of (UserDefaultForm). */
    static List<JsonObject> userDefaultForms(Store store, int practiceId, int userId) {
        Store.Table table = store.table("userDefaultForms");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : liveOfPractice(store, practiceId)) {
            int groupId = Json.integer(f, "formGroupId");
            JsonObject row = table.first(d -> Json.integer(d, "practiceId") == practiceId && Json.integer(d, "userId") == userId
                    && Json.integer(d, "formGroupId") == groupId);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("userId", userId);
                row.addProperty("practiceId", practiceId);
                row.addProperty("formGroupId", groupId);
                row.addProperty("defaultFormId", Json.integer(f, "uniqueId"));
                table.insert(row);
            }
            if (!list.contains(row)) {
                list.add(row);
            }
        }
        return list;
    }

    /** What SessionData reads of the forms at sign-in: the forms of the user's practices, their groups, assignments and defaults. */
    static void signInPart(Store store, JsonObject user, JsonObject answer) {
        int userId = Json.integer(user, "userId");
        List<JsonObject> all = new ArrayList<>();
        JsonArray userPdfForms = new JsonArray();
        JsonArray defaults = new JsonArray();
        for (int practiceId : Practices.practiceIdsOf(store, userId)) {
            all.addAll(liveOfPractice(store, practiceId));
            userPdfForms.add(Json.copy(userPdfForm(store, practiceId, userId)));
            for (JsonObject d : userDefaultForms(store, practiceId, userId)) {
                defaults.add(Json.copy(d));
            }
        }
        JsonArray pdfForms = new JsonArray();
        JsonArray groups = new JsonArray();
        List<Integer> groupIds = new ArrayList<>();
        for (JsonObject f : all) {
            pdfForms.add(Json.copy(f));
            if (!groupIds.contains(Json.integer(f, "formGroupId"))) {
                groupIds.add(Json.integer(f, "formGroupId"));
            }
        }
        for (int groupId : groupIds) {
            groups.add(group(store, groupId, 0, all));
        }
        answer.add("pdfForms", pdfForms);
        answer.add("pdfFormGroups", groups);
        answer.add("userPdfForms", userPdfForms);
        answer.add("userDefaultForms", defaults);
        JsonObject widgets = Json.parse(readData("widgets.json")).getAsJsonObject();
        answer.add("widgetGroups", widgetGroups(widgets));
        answer.add("units", Json.array(widgets, "units"));
    }

    /** The site's widget groups (of widgets.json) as SignInResponse.widgetGroups carries them. */
    static JsonArray widgetGroups(JsonObject widgets) {
        JsonArray groups = Json.array(widgets, "widgetGroups");
        for (JsonElement group : groups) {
            int groupId = Json.integer(group.getAsJsonObject(), "widgetGroupId");
            for (JsonElement e : Json.array(group.getAsJsonObject(), "widgets")) {
                JsonObject widget = e.getAsJsonObject();
                String datagroup = widget.remove("datagroup").toString();
                widget.addProperty("widgetGroupId", groupId);
                widget.addProperty("uniqueId", Json.integer(widget, "widgetId"));
                widget.addProperty("languageId", 1);
                widget.addProperty("deletedFlag", "N");
                widget.addProperty("widgetDefinitionEncoded",
                        Base64.getEncoder().encodeToString(datagroup.getBytes(StandardCharsets.UTF_8)));
            }
        }
        return groups;
    }

    /** The form of that id, or a refusal. */
    static JsonObject form(Store store, int uniqueId) {
        JsonObject form = forms(store).get(uniqueId);
        if (form == null) {
            throw ApiException.notFound("No PDF form " + uniqueId);
        }
        return form;
    }

    /** The fields of a form: each field's definition, over all its pages. */
    static List<JsonObject> fieldDefinitions(JsonObject form) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement page : Json.array(form, "pdfFormPages")) {
            for (JsonElement field : Json.array(page.getAsJsonObject(), "pdfFormFields")) {
                JsonObject definition = Json.obj(field.getAsJsonObject(), "pdfFormFieldDefinition");
                if (definition != null) {
                    list.add(definition);
                }
            }
        }
        return list;
    }
}
