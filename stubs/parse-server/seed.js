// Fills the Parse classes the app only reads, from ./seed/<ClassName>.json (one object a row), once:
// a class that already holds rows is left as it is. Run by ../servers.sh once Parse Server answers.
'use strict';
const fs = require('fs');
const path = require('path');

const url = 'http://127.0.0.1:1337/parse';
const headers = { 'X-Parse-Application-Id': 'examprep-app', 'X-Parse-Master-Key': 'examprep-master',
  'Content-Type': 'application/json' };
const dir = path.join(__dirname, 'seed');

(async () => {
  for (const file of fs.readdirSync(dir).filter((f) => f.endsWith('.json'))) {
    const name = path.basename(file, '.json');
    const found = await (await fetch(`${url}/classes/${name}?limit=1`, { headers })).json();
    if (found.results.length) continue;
    for (const row of JSON.parse(fs.readFileSync(path.join(dir, file), 'utf8'))) {
      const res = await fetch(`${url}/classes/${name}`, { method: 'POST', headers, body: JSON.stringify(row) });
      if (!res.ok) throw new Error(`${name}: ${res.status} ${await res.text()}`);
    }
  }
})().catch((e) => { console.error(`seed: ${e.message}`); process.exit(1); });
