// Stand-in for the maker's web endpoints (the *.example hosts the app calls: question bank, current
// time, registration, news feed, tutorial centres, theory questions, subscription status, SMS
// gateway), which can't be had here. Own code, written from the app's callers; Node's standard
// library only. It answers from the data files in ./data and from what it is sent, and keeps what
// it is sent (registrations, SMS) in RUN_DIR/data. Started by ../servers.sh on port 8080.
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');

const port = Number(process.env.PORT) || 8080;
const dataDir = path.join(process.env.RUN_DIR || path.join(__dirname, '..', '.run'), 'data');
const load = (name) => JSON.parse(fs.readFileSync(path.join(__dirname, 'data', name), 'utf8'));
const papers = load('questions.json').papers;
const theoryPapers = load('theory.json').papers;
const news = load('news.json').items;
const centres = load('tutorials.json').centres;

// Names are compared the way the app spells them in URLs: "english_language", "English Language"
// and "englishlanguage" are one subject.
const key = (s) => String(s || '').toLowerCase().replace(/[^a-z0-9]/g, '');
const pad = (n) => String(n).padStart(2, '0');
const noToken = { success: 0, message: 'Access denied: no question token was sent.' };

// MainActivity turns the dashes into slashes and parses "MM/dd/yyyy HH:mm:ss".
function currentTime() {
  const d = new Date();
  return { success: 1, time: `${pad(d.getMonth() + 1)}-${pad(d.getDate())}-${d.getFullYear()} ` +
    `${pad(d.getHours())}:${pad(d.getMinutes())}:${pad(d.getSeconds())}` };
}

// SubjectUpdater stores the list only when success is 100; otherwise it shows the message.
function objectiveQuestions(query, token) {
  if (!token) return noToken;
  const exam = key(query.get('exam')), subject = key(query.get('subject')), school = key(query.get('school'));
  const list = [];
  for (const p of papers) {
    if (!exam.startsWith(key(p.exam)) || key(p.subject) !== subject || (p.school && key(p.school) !== school)) continue;
    p.questions.forEach((q, i) => list.push({
      id: [p.exam, p.school, p.subject, p.year, i + 1].filter(Boolean).map(key).join('-'),
      no: i + 1, year: p.year, exam: p.exam, subject: key(p.subject), tag: q.topic, difficulty: q.difficulty,
      image: '', question: q.question, optiona: q.options[0], optionb: q.options[1], optionc: q.options[2],
      optiond: q.options[3], optionans: q.answer, explanation: q.explanation,
    }));
  }
  if (!list.length) return { success: 0, message: 'No questions are available for the selected subject. Try again later.' };
  return { success: 100, message: `${list.length} questions`, objective_questions: list };
}

// TheoryExamSelectionFragmentHandler replaces its stored questions when success is 1.
function theoryQuestions(query) {
  if (!query.get('p')) return noToken;
  const exam = key(query.get('exam')), subject = key(query.get('subject'));
  const contents = theoryPapers.filter((p) => key(p.exam) === exam && key(p.subject) === subject)
    .flatMap((p) => p.questions.map((q, i) => ({
      no: i + 1, year: p.year, tag: q.topic, question: q.question, answer: q.answer, explanation: q.explanation || '',
    })));
  if (!contents.length) return { success: 0, message: 'There are no theory questions for this subject at the moment.' };
  return { success: 1, message: `${contents.length} questions`, contents };
}

function readUsers(file) {
  try { return JSON.parse(fs.readFileSync(file, 'utf8')); } catch (e) { return {}; }
}

// UserRegistrar marks the user as registered when success is 1.
function register(form) {
  const phone = (form.get('phoneno') || '').trim(), password = form.get('password') || '';
  if (!phone || !password) return { success: 0, message: 'Phone number and password are required.' };
  const file = path.join(dataDir, 'users.json');
  const users = readUsers(file);
  const old = users[phone];
  const hash = (salt) => crypto.scryptSync(password, salt, 32).toString('hex');
  if (old && old.password !== hash(old.salt)) return { success: 0, message: 'This phone number is already registered.' };
  const salt = old ? old.salt : crypto.randomBytes(8).toString('hex');
  users[phone] = { fullname: form.get('fullname') || '', keyword: form.get('keyword') || '', salt,
    password: hash(salt), registered: old ? old.registered : new Date().toISOString() };
  fs.writeFileSync(file, JSON.stringify(users, null, 1));
  return { success: 1, message: old ? 'Already registered.' : 'Registration successful.' };
}

// Billing: no subscription can be confirmed here, whatever the number.
function subscriptionStatus(query) {
  return { success: 0, status: 0, message: 'The phone number has no active subscription.',
    phoneNumber: query.get('phoneno') || '', ActivationDate: '', validity: '', ExpiryDate: '' };
}

// SMS gateway: the message is recorded, not sent.
function confirmation(query) {
  const phone = query.get('phone') || '', message = query.get('message') || '';
  if (!phone || !message) return { success: 0, message: 'Phone and message are required.' };
  fs.appendFileSync(path.join(dataDir, 'sms.log'), `${new Date().toISOString()}\t${phone}\t${message}\n`);
  return { success: 1, message: `Message queued for ${phone}.` };
}

// Centres whose name, address or exams hold every word of the query (a place or an exam).
function tutorials(query) {
  const words = (query.get('id') || '').toLowerCase().split(/\s+/).filter(Boolean);
  const tutorial = words.length ? centres.filter((c) => {
    const text = `${c.name} ${c.address} ${c.exams}`.toLowerCase();
    return words.every((w) => text.includes(w));
  }) : [];
  return { tutorial };
}

const xml = (s) => String(s).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;');

// NewsFeed reads title, link and pubDate of each item.
function feed() {
  const items = news.map((n) => `<item><title>${xml(n.title)}</title><link>${xml(n.link)}</link>` +
    `<pubDate>${new Date(n.date).toUTCString().replace('GMT', '+0000')}</pubDate></item>`).join('\n');
  return '<?xml version="1.0" encoding="UTF-8"?>\n<rss version="2.0"><channel><title>News</title>' +
    `<link>http://localhost:${port}/feed/</link><description>Education news</description>\n${items}\n</channel></rss>\n`;
}

function readBody(req) {
  return new Promise((resolve) => {
    let body = '';
    req.on('data', (chunk) => { body += chunk; });
    req.on('end', () => resolve(new URLSearchParams(body)));
  });
}

async function route(req, url) {
  const q = url.searchParams;
  switch (url.pathname) {
    case '/api/current_time.php': return currentTime();
    case '/api/pull_questions_2.php': return objectiveQuestions(q, req.headers.token);
    case '/api/pull_theory_questions': return theoryQuestions(q);
    case '/api/register.php': {
      const form = await readBody(req);
      for (const [k, v] of q) if (!form.has(k)) form.set(k, v);
      return register(form);
    }
    case '/api/status.php': return subscriptionStatus(q);
    case '/api/comfirmation.php': return confirmation(q);
    case '/pass/backend/web/passapi/tutorial': return tutorials(q);
    case '/feed': case '/feed/': return feed();
    default: return null;
  }
}

fs.mkdirSync(dataDir, { recursive: true });
http.createServer(async (req, res) => {
  const url = new URL(req.url, 'http://localhost');
  let status = 200, body;
  try {
    body = await route(req, url);
    if (body === null) { status = 404; body = { success: 0, message: 'Not found' }; }
  } catch (e) {
    status = 500; body = { success: 0, message: e.message };
  }
  const text = typeof body === 'string';
  res.writeHead(status, { 'Content-Type': text ? 'application/rss+xml; charset=utf-8' : 'application/json; charset=utf-8' });
  res.end(text ? body : JSON.stringify(body));
  console.log(`${new Date().toISOString()} ${req.method} ${req.url} ${status}`);
}).listen(port, '127.0.0.1', () => console.log(`stand-in server on http://localhost:${port}`));
